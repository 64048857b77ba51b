/*
 * Drives MessageArchiveListPlugin from plain Java. The constructor loads a SQL data file and
 * attaches one ListView. Each method then builds the event a user action would raise and hands it
 * to the plugin. For operations and link clicks, the follow-up step (afterDoOperation or showBill)
 * runs only if the plugin left cancel unset. The view is the state shared with the plugin: select
 * fills its selected rows, and confirm answers the box it last recorded.
 */
package kd.bos.message.archive.example;

import java.util.List;
import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.Delete;
import kd.bos.entity.operate.Donothing;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.New;
import kd.bos.form.operate.formop.Refresh;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.message.archive.plugin.MessageArchiveListPlugin;
import kd.bos.mvc.list.ListView;

// The host's part: runs a data file and fires the plug-in's events as a user's clicks would.
public class ArchiveListHost {

	/**
	 * Public so callers can fire events the host has no method for, as main and the test do with
	 * closedCallBack.
	 */
	public final MessageArchiveListPlugin plugin = new MessageArchiveListPlugin();
	public final ListView view = new ListView(new ListShowParameter());

	public ArchiveListHost(String dataFile) {
		// The data must be loaded before any event reaches the plugin; the file path is passed to
		// the script command as a bound parameter.
		DB.execute(DBRoute.workflow, "runscript from ?", new Object[]{dataFile});
		plugin.setView(view);
	}

	public static void main(String[] args) {
		ArchiveListHost host = new ArchiveListHost(args.length > 0 ? args[0] : "example/data.sql");
		host.view.getFormShowParameter().setCustomParam("archiveEntity", "wf_hiprocinst");
		// With an empty table showRows gives null, so the selection then holds a single row whose
		// key is null.
		host.select(host.showRows());
		host.operate("refresh");
		host.showRows();
		host.rearchive();
		host.plugin.closedCallBack(new ClosedCallBackEvent("rearchiveService", "{\"success\":true}"));
		host.operate("rearchive");
		host.clickLink();
		host.clickLink();
		host.showBill();
		host.operate("deletearchive");
		host.confirm(MessageBoxResult.Yes);
		host.operate("delete");
		host.operate("new");
	}

	// Shows the service rows; answers the first one's id.
	public Long showRows() {
		List<Map<String, Object>> rows = DB.query("select * from t_msg_archive order by fid", null);
		for (Map<String, Object> values : rows) {
			DynamicObject row = new DynamicObject(values);
			plugin.packageData(new PackageDataEvent(row));
			System.out.println("row " + row.getString("number") + " " + row.getString("progress"));
		}
		return rows.isEmpty() ? null : (Long) rows.get(0).get("fid");
	}

	// Runs the operation of a key unless the plug-in cancels it.
	public void operate(String operateKey) {
		// Only refresh, new and delete get their own operation type; any other key, such as
		// deletearchive, becomes a Donothing carrying that key.
		Object source = "refresh".equals(operateKey) ? new Refresh() : "new".equals(operateKey) ? new New()
				: "delete".equals(operateKey) ? new Delete() : new Donothing(operateKey);
		BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(source);
		plugin.beforeDoOperation(args);
		if (args.isCancel()) {
			System.out.println(operateKey + " cancelled");
		} else {
			// No operation actually runs between the two events: the after event always reports
			// success.
			plugin.afterDoOperation(new AfterDoOperationEventArgs(source, operateKey, new OperationResult(true)));
		}
	}

	public void select(Long... ids) {
		view.getSelectedRows().clear();
		for (Long id : ids) {
			view.getSelectedRows().add(new ListSelectedRow(id));
		}
	}

	public void rearchive() {
		plugin.itemClick(new ItemClickEvent("rearchive"));
	}

	// A link opens the bill unless the plug-in cancels it.
	public void clickLink() {
		HyperLinkClickArgs args = new HyperLinkClickArgs(new HyperLinkClickEvent(new BillList(view.getSelectedRows()), "failreason"));
		plugin.billListHyperLinkClick(args);
		if (!args.isCancel()) {
			showBill();
		}
	}

	public void showBill() {
		BeforeShowBillFormEvent event = new BeforeShowBillFormEvent(new BillShowParameter());
		plugin.beforeShowBill(event);
		view.showForm(event.getParameter());
	}

	public void confirm(MessageBoxResult result) {
		// The listener is never cleared here, so a second confirm answers the same box again;
		// before any box was shown it does nothing.
		if (view.getConfirmCallBackListener() != null) {
			plugin.confirmCallBack(new MessageBoxClosedEvent(view.getConfirmCallBackListener().getCallBackId(), result));
		}
	}
}
