// Stand-in for the host platform: a schedule's task results.
package kd.bos.archive.api.dto;

import java.util.ArrayList;
import java.util.List;

public class ScheduleResultInfo extends ArrayList<TaskResultInfo> {
	public List<TaskResultInfo> getTaskResultInfoList() { return this; }
}
