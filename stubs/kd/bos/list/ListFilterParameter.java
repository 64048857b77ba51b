// Stand-in for the host platform: a list's filter.
package kd.bos.list;

import kd.bos.orm.query.QFilter;

public class ListFilterParameter {
	private QFilter filter;

	public void setFilter(QFilter filter) { this.filter = filter; }
}
