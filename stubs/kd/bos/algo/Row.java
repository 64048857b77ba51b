// Stand-in for the host platform: a row.
package kd.bos.algo;

import java.util.Map;

public class Row {
	protected final Map<String, Object> values;

	public Row(Map<String, Object> values) { this.values = values; }
	public Object get(String name) { return values.get(name); }
	public Integer getInteger(String name) { return get(name) == null ? null : ((Number) get(name)).intValue(); }
	public Long getLong(String name) { return get(name) == null ? null : ((Number) get(name)).longValue(); }
	public String getString(String name) { return get(name) == null ? null : get(name).toString(); }
}
