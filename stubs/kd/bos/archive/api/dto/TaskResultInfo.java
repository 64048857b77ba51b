// Stand-in for the host platform: a row of t_cbs_archi_task.
package kd.bos.archive.api.dto;

import java.util.Map;

import kd.bos.algo.Row;

public class TaskResultInfo extends Row {
	public TaskResultInfo(Map<String, Object> values) { super(values); }
	public Long getTaskId() { return getLong("fid"); }
	public Long getScheduleRcdId() { return getLong("fscheduleid"); }
	public String getEntityName() { return getString("fentitynumber"); }
	public String getRootEntityName() { return getString("frootentity"); }
	public String getResult() { return getString("fresult"); }
	public String getArchiveRoute() { return getString("farchiveroute"); }
	public Integer getCount() { return getInteger("fcount"); }
}
