// Stand-in for the host platform: loads entity rows.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	public static String table(String entity) {
		// Other entities share one fixed table; the platform finds each entity's table from
		// metadata.
		return "wf_archiveservice".equals(entity) ? "t_msg_archive" : "t_cbs_archi_cascade";
	}

	public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
		List<Object> params = new ArrayList<>();
		String sql = "select " + fields.replaceAll("(\\w+)", "f$1") + " from " + table(entity) + QFilter.where(filters, params);
		return DB.query(sql, params.toArray()).stream().map(DynamicObject::new).toArray(DynamicObject[]::new);
	}

	public static DynamicObject loadSingle(Object pk, String entity) {
		DynamicObject[] rows = load(entity, "*", new QFilter[]{new QFilter("id", "=", pk)});
		return rows.length == 0 ? null : rows[0];
	}
}
