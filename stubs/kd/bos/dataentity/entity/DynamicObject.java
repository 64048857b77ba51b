// Stand-in for the host platform: an entity row; property x is column fx.
package kd.bos.dataentity.entity;

import java.util.Map;

import kd.bos.algo.Row;

public class DynamicObject extends Row {
	public DynamicObject(Map<String, Object> values) { super(values); }
	public Object get(String name) { return super.get("f" + name); }
	public void set(String name, Object value) { values.put("f" + name, value); }
}
