/*
 * Two static helpers on workflow tables. One checks whether the historic data repair parameter is
 * stored as true. The other switches the archive schedule job on or off depending on whether any
 * service is still waiting or archiving.
 */
package kd.bos.message.archive.utils;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.message.archive.enumeration.MessageArchiveState;

/**
 * @说明 流程归档工具
 */
public class MessageArchiveUtil {

	/**
	 * fnumber of the t_sch_schedule row that operateScheduleJob updates.
	 */
	public static final String ARCHIVE_SCHEDULE_NUMBER = "wf_archiveservice_schedule";

	// 历史数据修复是否已完成
	public static boolean isHistoricDataRepairDone() {
		DataSet dataSet = DB.queryDataSet("historicDataRepair", DBRoute.workflow,
				"select 1 from t_wf_parameter where fkey = ? and fvalue = ?", new Object[]{"historicdatarepair", "true"});
		// True only when a row has fvalue exactly "true"; a missing row or any other value gives
		// false. The data set is closed even if iterating throws.
		try {
			return dataSet.iterator().hasNext();
		} finally {
			dataSet.close();
		}
	}

	// 有待归档或归档中的服务时启用调度作业，否则停用
	public static void operateScheduleJob() {
		// One statement sets fstatus to '1' if any service is in either state, otherwise '0'; an
		// empty t_msg_archive gives '0'.
		DB.execute(DBRoute.workflow, "update t_sch_schedule set fstatus = case when exists "
				+ "(select 1 from t_msg_archive where fstate in (?, ?)) then '1' else '0' end where fnumber = ?",
				new Object[]{MessageArchiveState.ARCHIVEWILL.getValue(), MessageArchiveState.ARCHIVEING.getValue(), ARCHIVE_SCHEDULE_NUMBER});
	}
}
