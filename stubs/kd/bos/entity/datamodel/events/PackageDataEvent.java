// Stand-in for the host platform: a row about to be shown.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.entity.DynamicObject;

public class PackageDataEvent {
	private final DynamicObject rowData;

	public PackageDataEvent(DynamicObject rowData) { this.rowData = rowData; }
	public DynamicObject getRowData() { return rowData; }
}
