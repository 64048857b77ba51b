// Stand-in for the host platform: a filter; property x is column fx.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;

public class QFilter {
	private final String sql;
	private final List<Object> params = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		sql = "f" + property + " " + cp + " ?";
		params.add(value);
	}

	private QFilter(QFilter left, String op, QFilter right) {
		sql = "(" + left.sql + " " + op + " " + right.sql + ")";
		params.addAll(left.params);
		params.addAll(right.params);
	}

	public QFilter and(String property, String cp, Object value) { return new QFilter(this, "and", new QFilter(property, cp, value)); }
	public QFilter or(QFilter other) { return new QFilter(this, "or", other); }

	public static String where(QFilter[] filters, List<Object> params) {
		String where = " where 1 = 1";
		for (QFilter filter : filters) {
			where += " and " + filter.sql;
			params.addAll(filter.params);
		}
		return where;
	}
}
