// Stand-in for the host platform: the archive API, on its tables.
package kd.bos.archive.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.archive.api.dto.ArchiveDatabase;
import kd.bos.archive.api.dto.ScheduleResultInfo;
import kd.bos.archive.api.dto.TaskResultInfo;
import kd.bos.db.DB;

public class ArchiveApi {
	public static List<ArchiveDatabase> getAllDatabaseZones() {
		return DB.query("select * from t_cbs_archi_database", null).stream().map(ArchiveDatabase::new).collect(Collectors.toList());
	}

	// One result for each schedule that has tasks.
	public static List<ScheduleResultInfo> getArchiveResult(List<Long> scheduleIds) {
		List<ScheduleResultInfo> results = new ArrayList<>();
		for (Long scheduleId : scheduleIds) {
			ScheduleResultInfo tasks = new ScheduleResultInfo();
			DB.query("select * from t_cbs_archi_task where fscheduleid = ?", new Object[]{scheduleId}).forEach(row -> tasks.add(new TaskResultInfo(row)));
			if (!tasks.isEmpty()) {
				results.add(tasks);
			}
		}
		return results;
	}
}
