// Stand-in for the host platform: the list control.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;

public class BillList {
	private final ListSelectedRowCollection selectedRows;

	public BillList(ListSelectedRowCollection selectedRows) { this.selectedRows = selectedRows; }
	public ListSelectedRowCollection getSelectedRows() { return selectedRows; }
}
