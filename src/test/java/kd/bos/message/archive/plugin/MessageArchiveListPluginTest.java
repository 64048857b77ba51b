/*
 * Each test builds a host on example/data.sql and routes standard output into a buffer. It then
 * fires plugin events through the host's methods and compares everything printed with one exact
 * expected text. Some tests also read tables back through value. The expectations depend on the
 * rows in the data file, and on the order of the calls, since every print lands in the same
 * buffer.
 */
package kd.bos.message.archive.plugin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.message.archive.example.ArchiveListHost;

public class MessageArchiveListPluginTest extends ArchiveListHost {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public MessageArchiveListPluginTest() throws Exception {
		super("example/data.sql");
		// Output is set only after super, so nothing printed while loading is captured. It is
		// encoded as UTF-8 with autoflush, matching the decoding in assertShown, so the Chinese
		// texts compare exactly.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private void assertShown(String expected) {
		assertEquals(expected, new String(out.toByteArray(), StandardCharsets.UTF_8));
	}

	private static String value(String sql) {
		// Gives the first column of the first row as text ("null" for a null value); a query with
		// no rows throws.
		return String.valueOf(DB.query(sql, null).get(0).values().iterator().next());
	}

	private static void run(String sql) {
		DB.execute(DBRoute.workflow, sql, null);
	}

	@Test
	public void progressGetsOnePercentSign() {
		// A stored value that already ends in "%" is expected back unchanged, not doubled, and a
		// row with no number prints null.
		run("insert into t_msg_archive (fid, fprogress) values (3, '50%')");
		showRows();
		assertShown("row AS-001 0\nrow AS-002 33%\nrow null 50%\n");
	}

	@Test
	public void refreshWritesFinishedTasksAndProgress() {
		operate("refresh");
		run("update t_msg_archivelog set ftargetdate = now() where fid = 3");
		// The second refresh must see the newly dated log, so progress for AS-002 moves from 33%
		// to 67% (2 of 3 logs).
		operate("refresh");
		showRows();
		assertShown("row AS-001 0\nrow AS-002 67%\n");
		assertEquals("success,success", value("select listagg(fstate) from t_msg_archivelog"));
	}

	@Test
	public void rearchiveOpensFormOfOneService() {
		select(1L);
		rearchive();
		select(1L, 2L);
		// With two rows selected the expectation has no second form, so only the single-row click
		// shows the rearchive form for service 1.
		rearchive();
		assertShown("show {\"closeCallBack\":{\"actionId\":\"rearchiveService\"},\"customParams\":{\"archiveentity\":\"wf_hiprocinst\","
				+ "\"archiveServiceId\":1,\"archiveRouteKey\":\"r1\"},\"formId\":\"wf_rearchive\",\"openStyle\":{\"showType\":\"Modal\"}}\n");
	}

	@Test
	public void rearchiveTips() {
		select(9L);
		rearchive();
		select(1L);
		run("update t_msg_archive set fdatabasezone = 'db9'");
		rearchive();
		run("delete from t_cbs_archi_database");
		rearchive();
		// Three different failures, each expected as one tip in this order: an unknown service id,
		// a zone missing from the database list, and an empty database list.
		assertShown("tip: 请确认归档服务是否存在。\ntip: 请确认归档库是否存在。\ntip: 调用接口获取归档库数据失败。\n");
	}

	@Test
	public void rearchiveResultNotifiesOnlyOnSuccess() {
		// Only the true result may print; false data and null data must print nothing.
		for (String data : new String[]{"{\"success\":false}", null, "{\"success\":true}"}) {
			plugin.closedCallBack(new ClosedCallBackEvent("rearchiveService", data));
		}
		assertShown("success: 反归档操作执行成功，请关注最终结果。\n");
	}

	@Test
	public void deleteAsksOnlyForWaitingServiceThenLogsWholeNumber() {
		select(2L);
		operate("deletearchive");
		select(1L);
		operate("deletearchive");
		// Confirming with null is expected to print nothing; only Yes deletes AS-001, logs,
		// notifies and refreshes, leaving AS-002.
		confirm(null);
		confirm(MessageBoxResult.Yes);
		showRows();
		assertShown("tip: 该归档服务不可删除。\ndeletearchive cancelled\nconfirm deleteArchiveService-1-AS-001: 请确认是否要执行归档服务的删除操作？\n"
				+ "deletearchive cancelled\nlog deleteArchive: 归档服务“AS-001”删除成功。\nsuccess: 删除归档服务成功。\nrefresh\n"
				+ "row AS-002 33%\n");
	}

	@Test
	public void newBlockedByParameters() {
		run("update t_wf_parameter set fvalue = 'false' where fkey = 'historicdatarepair'");
		view.getFormShowParameter().setCustomParam("archiveEntity", "wf_hitask");
		operate("new");
		view.getFormShowParameter().setCustomParam("archiveEntity", "wf_hiprocinst");
		operate("new");
		run("update t_wf_parameter set fvalue = 'false'");
		// Expected outcomes: wf_hitask is created even though repair is false, wf_hiprocinst is
		// blocked by the repair check, and with every parameter false the parameter tip wins.
		operate("new");
		assertShown("log 新增: 操作成功。\ntip: 历史数据未修复成功，请联系管理员。\nnew cancelled\n"
				+ "tip: 请前往“公共设置>参数配置>系统参数>流程服务云”，启用“流程归档服务”参数。\nnew cancelled\n");
	}

	@Test
	public void afterDeleteSwitchesScheduleAndLogs() {
		run("update t_sch_schedule set fstatus = '0'");
		operate("delete");
		String on = value("select fstatus from t_sch_schedule");
		run("delete from t_msg_archive");
		operate("delete");
		operate("rearchive");
		// "10" means the first delete switched the job on while services remained, and the second
		// switched it off after all were removed.
		assertEquals("10", on + value("select fstatus from t_sch_schedule"));
		assertShown("log 删除: 操作成功。\nlog 删除: 操作成功。\nlog 反归档: 操作成功。\n");
	}

	@Test
	public void failReasonOpensLogThenActivatesIt() {
		select(2L);
		clickLink();
		clickLink();
		// The expected page id is built from service id 2 and the JVM's user name, so the second
		// click activates that same page.
		String page = "wf_archiveservice_2_" + System.getProperty("user.name");
		assertShown("show {\"billFormId\":\"wf_archivelog\",\"caption\":\"归档服务调度日志\",\"customParams\":{},\"formId\":\"bos_list\",\"listFilterParameter\":"
				+ "{\"filter\":{\"params\":[2],\"sql\":\"farchiveserviceid = ?\"}},\"openStyle\":{\"showType\":\"MainNewTabPage\"},\"pageId\":\""
				+ page + "\"}\nactivate " + page + "\n");
	}

	@Test
	public void billOpensModalForTheListEntity() {
		showBill();
		view.getFormShowParameter().setCustomParam("archiveEntity", "wf_hiprocinst");
		// Without archiveEntity the bill opens with an empty open style; with it, it opens modal
		// and carries the entity.
		showBill();
		assertShown("show {\"customParams\":{},\"openStyle\":{}}\nshow {\"customParams\":{\"archiveentity\":\"wf_hiprocinst\"},\"openStyle\":{\"showType\":\"Modal\"}}\n");
	}
}
