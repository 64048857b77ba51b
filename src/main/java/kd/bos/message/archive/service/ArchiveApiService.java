/*
 * Passes each call unchanged to the static ArchiveApi methods and returns their lists as they are;
 * it keeps no state.
 */
package kd.bos.message.archive.service;

import java.util.List;

import kd.bos.archive.api.ArchiveApi;
import kd.bos.archive.api.dto.ArchiveDatabase;
import kd.bos.archive.api.dto.ScheduleResultInfo;

/**
 * @说明 归档平台接口
 */
public class ArchiveApiService {

	public List<ArchiveDatabase> getAllDatabaseZones() {
		return ArchiveApi.getAllDatabaseZones();
	}

	public List<ScheduleResultInfo> getArchiveResult(List<Long> scheduleIds) {
		return ArchiveApi.getArchiveResult(scheduleIds);
	}
}
