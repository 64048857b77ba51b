/*
 * Records one archive task's result message in the schedule log, then recalculates progress for
 * the archive services that log belongs to. Log rows are matched on the pair of schedule record id
 * and entity name, and the same pair selects which services are recalculated. create and
 * getArchiveApiService each return a new object per call.
 */
package kd.bos.message.archive.service;

import kd.bos.archive.task.resultnotify.mq.ArchiveResultBody;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * @说明 流程归档服务
 */
public class MessageArchiveService {

	public static MessageArchiveService create() {
		return new MessageArchiveService();
	}

	public ArchiveApiService getArchiveApiService() {
		return new ArchiveApiService();
	}

	// 记录归档任务结果，并重算所属归档服务的进度
	public void analysisArchiveTaskResultInfo(ArchiveResultBody body) {
		// The result is lowercased before storing, so a message with a null result throws before
		// any row is updated. This statement sets the target date, so it must run first for the
		// rows it touches to count in the progress below.
		DB.execute(DBRoute.workflow, "update t_msg_archivelog set fstate = ?, fsummary = ?, ftaskid = ?, ftargetdate = now() "
				+ "where fscheduleid = ? and fentity = ?",
				new Object[]{body.getResult().toLowerCase(), body.getCount(), body.getTaskId(), body.getScheduleRcdId(), body.getEntityName()});
		// 进度 = 已有目标日期的日志数 * 100 / 全部日志数，不带“%”
		DB.execute(DBRoute.workflow, "update t_msg_archive s set fprogress = (select cast(round(count(l.ftargetdate) * 100.0 / count(*)) as int) "
				+ "from t_msg_archivelog l where l.farchiveserviceid = s.fid) "
				+ "where fid in (select farchiveserviceid from t_msg_archivelog where fscheduleid = ? and fentity = ?)",
				new Object[]{body.getScheduleRcdId(), body.getEntityName()});
	}
}
