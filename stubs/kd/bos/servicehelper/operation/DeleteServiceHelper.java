// Stand-in for the host platform: deletes entity rows.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {
	public static void delete(String entity, QFilter[] filters) {
		List<Object> params = new ArrayList<>();
		// Routes every entity to workflow, unlike the platform.
		DB.execute(DBRoute.workflow, "delete from " + BusinessDataServiceHelper.table(entity) + QFilter.where(filters, params), params.toArray());
	}
}
