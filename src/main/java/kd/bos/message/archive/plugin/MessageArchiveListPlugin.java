/*
 * Backs the list of archive services (wf_archiveservice) and handles its list events. Reading each
 * row appends a percent sign to the progress text. Re-archive looks up the service's archive route
 * key through the archive API, then opens a modal whose JSON reply comes back in closedCallBack.
 * The deletearchive operation is cancelled, and a confirm dialog is shown instead; its callback id
 * carries the service id and number, and confirmCallBack parses them to do the delete. Before a
 * Refresh, each service in the archiving state has its progress recomputed from the archive log
 * table and from task results pulled through the archive API.
 */
package kd.bos.message.archive.plugin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.archive.api.dto.ArchiveDatabase;
import kd.bos.archive.api.dto.ScheduleResultInfo;
import kd.bos.archive.api.dto.TaskResultInfo;
import kd.bos.archive.task.resultnotify.mq.ArchiveResultBody;
import kd.bos.bill.BillShowParameter;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.Delete;
import kd.bos.entity.operate.Donothing;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IConfirmCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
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
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.archive.enumeration.MessageArchiveState;
import kd.bos.message.archive.service.ArchiveApiService;
import kd.bos.message.archive.service.MessageArchiveService;
import kd.bos.message.archive.utils.MessageArchiveUtil;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.workflow.engine.WfConfigurationUtil;
import kd.bos.workflow.engine.WfUtils;

/**
 * @说明 流程归档
 */
public class MessageArchiveListPlugin extends AbstractListPlugin implements IConfirmCallBack {

	private static Log logger = LogFactory.getLog(MessageArchiveListPlugin.class);
	/**
	 * Key of the custom parameter read from this list's own show parameters; it is passed on to
	 * bill forms under the lowercase key "archiveentity".
	 */
	private static final String ARCHIVEENTITY = "archiveEntity";
	private static final String REARCHIVE = "rearchive";
	private static final String DELETE = "delete";

	@Override
	public void packageData(PackageDataEvent event) {
		// Progress is held as text; "45" becomes "45%", while "0" and values that already end in
		// "%" are left as they are.
		final DynamicObject rowData = event.getRowData();
		final String progress = rowData.getString("progress");
		if (!progress.equals("0") && !progress.endsWith("%")) {
			rowData.set("progress", progress + "%");
		}
	}

	@Override
	public void itemClick(ItemClickEvent evt) {
		final String itemKey = evt.getItemKey();
		// The selected rows are read for every toolbar item, but only the rearchive item uses
		// them.
		ListSelectedRowCollection rows = ((ListView) getView()).getSelectedRows();
		if (REARCHIVE.equals(itemKey)) {
			this.rearchive(rows);
		}
	}

	private void rearchive(ListSelectedRowCollection rows) {
		// Re-archive works on exactly one row; with none or several selected it returns without
		// any message.
		if (rows == null || rows.size() != 1) {
			return;
		}
		Long archiveServiceId = (Long)rows.get(0).getPrimaryKeyValue();
		DynamicObject archiveService = BusinessDataServiceHelper.loadSingle(archiveServiceId, "wf_archiveservice");
		if (archiveService == null) {
			logger.debug(String.format("rearchive--query no service [%s]", archiveServiceId));
			getView().showTipNotification(ResManager.loadKDString("请确认归档服务是否存在。",
					"MessageArchiveListPlugin_2", "bos-wf-archive"), 3000);
			return;
		}
		// The service stores the number of its database zone; the matching route key is found
		// among the zones the archive API returns.
		String databaseZone = archiveService.getString("databasezone");
		MessageArchiveService messageArchiveService = MessageArchiveService.create();
		ArchiveApiService archiveApiService = messageArchiveService.getArchiveApiService();
		List<ArchiveDatabase> allDatabaseZones = archiveApiService.getAllDatabaseZones();
		if (allDatabaseZones == null || allDatabaseZones.isEmpty()) {
			logger.debug("rearchive--query databasezoneApi is empty");
			getView().showTipNotification(ResManager
					.loadKDString("调用接口获取归档库数据失败。",
							"MessageArchiveListPlugin_12", "bos-wf-archive"),
					3000);
			return;
		}
		// The empty default stands for "no match", so a zone missing from the API list reaches the
		// isEmpty check below and shows a tip.
		String archiveRouteKey = "";
		for (ArchiveDatabase archiveDatabase : allDatabaseZones) {
			// The first zone whose number matches wins, and the search stops there.
			if (archiveDatabase.getNumber().equals(databaseZone)) {
				archiveRouteKey = archiveDatabase.getArchiveRouteKey();
				break;
			}
		}
		if (WfUtils.isEmpty(archiveRouteKey)) {
			logger.debug(String.format("rearchive--not find target archiveDatabase[%s]", databaseZone));
			getView().showTipNotification(ResManager.loadKDString("请确认归档库是否存在。",
					"MessageArchivePlugin_10", "bos-wf-archive"), 3000);
			return;
		}
		String archiveentity = archiveService.getString("archiveentity");
		// The modal gets the service id, the route key and the archive entity, and closes with the
		// action id "rearchiveService" that closedCallBack checks.
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormId("wf_rearchive");
		parameter.getOpenStyle().setShowType(ShowType.Modal);
		parameter.setCustomParam("archiveServiceId", archiveServiceId);
		parameter.setCustomParam("archiveRouteKey", archiveRouteKey);
		parameter.setCustomParam("archiveentity", archiveentity);
		parameter.setCloseCallBack(new CloseCallBack(this, "rearchiveService"));
		getView().showForm(parameter);

	}

	@Override
	public void listRowClick(ListRowClickEvent evt) {
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		Object source = args.getSource();
		// The refresh runs before the list reloads, so the reloaded rows show the recomputed
		// progress of services in the archiving state.
		if (source instanceof Refresh) {
			QFilter f1 = new QFilter("state", "=", MessageArchiveState.ARCHIVEING.getValue());
			DynamicObject[] archiveServices = BusinessDataServiceHelper.load("wf_archiveservice", "id,archiveentity", new QFilter[]{f1});
			if (archiveServices == null || archiveServices.length == 0) {
				return;
			}
			// Keyed by service id, so one service id leads to a single progress update.
			Map<Long, String> archiveServiceMapping = new HashMap<>(archiveServices.length);
			for (DynamicObject archiveService : archiveServices) {
				archiveServiceMapping.put(archiveService.getLong("id"), archiveService.getString("archiveentity"));
			}
			for (Map.Entry<Long, String> entry : archiveServiceMapping.entrySet()) {
				updateArchiveServiceProgress(entry.getKey(), entry.getValue());
			}

		} else if (source instanceof Donothing) {
			final Donothing donothing = (Donothing) source;
			final String operateKey = donothing.getOperateKey();
			// Deleting an archive service goes through this Donothing operation; the delete itself
			// runs only after the user confirms.
			if ("deletearchive".equalsIgnoreCase(operateKey)) {
				final ListSelectedRowCollection rows = ((ListView) this.getView()).getSelectedRows();
				// Only the first selected row is considered, even when several are selected.
				if (!rows.isEmpty()) {
					final Long archiveServiceId = (Long) rows.get(0).getPrimaryKeyValue();
					DynamicObject archiveService = BusinessDataServiceHelper.loadSingle(archiveServiceId,"wf_archiveservice");
					if (archiveService != null) {
						String state = archiveService.getString("state");
						// A service can be deleted only while it is in the ARCHIVEWILL state; in
						// any other state only a tip is shown.
						if (!MessageArchiveState.ARCHIVEWILL.getValue().equals(state)) {
							this.getView().showTipNotification(ResManager.loadKDString("该归档服务不可删除。", "MessageArchiveListPlugin_5", "bos-wf-archive"),3000);
						} else {
							// The callback id has the form "deleteArchiveService-<id>-<number>".
							// confirmCallBack splits it on "-", so the id must stay second and the
							// number third.
							final String callBackId = String.format("deleteArchiveService-%s-%s",
									archiveServiceId,archiveService.getString("number"));
							this.getView().showConfirm(
									ResManager.loadKDString("请确认是否要执行归档服务的删除操作？", "MessageArchiveListPlugin_6", "bos-wf-archive"),
									MessageBoxOptions.OKCancel, ConfirmTypes.Delete,
									new ConfirmCallBackListener(callBackId));
						}
						// The operation is cancelled in both branches, because the confirm dialog
						// does the work; if the service can't be loaded, the operation is not
						// cancelled.
						args.setCancel(Boolean.TRUE);
					}
				}
			}
		} else if (source instanceof New) {
			// Creating a service is blocked unless the archive feature is switched on in the
			// workflow configuration.
			if (!WfConfigurationUtil.isEnableArchive()){
				this.getView().showTipNotification(ResManager.loadKDString("请前往“公共设置>参数配置>系统参数>流程服务云”，启用“流程归档服务”参数。", "MessageArchiveListPlugin_9", "bos-wf-archive"),3000);
				args.setCancel(Boolean.TRUE);
				return;
			}
			Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
			if (customParams.get(ARCHIVEENTITY) != null) {
				String archiveEntity = (String)customParams.get(ARCHIVEENTITY);
				// When the list is opened for wf_hiprocinst, creating a service also needs the
				// historic data repair to have finished.
				if ("wf_hiprocinst".equals(archiveEntity) && !MessageArchiveUtil.isHistoricDataRepairDone()) {
					this.getView().showTipNotification(ResManager.loadKDString("历史数据未修复成功，请联系管理员。", "MessageArchiveListPlugin_10", "bos-wf-archive"),3000);
					args.setCancel(Boolean.TRUE);
				}
			}
		}
	}

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		Object source = args.getSource();
		OperationResult operationResult = args.getOperationResult();
		if (source instanceof Delete) {
			// The schedule job is updated and a log entry written only when there is a result and
			// it succeeded.
			if (operationResult != null && operationResult.isSuccess()){
				MessageArchiveUtil.operateScheduleJob();
				WfUtils.addLog("wf_archiveservice", ResManager.loadKDString("删除",
								"MessageArchiveListPlugin_1", "bos-wf-archive"),
								ResManager.loadKDString("操作成功。", "MessageArchiveListPlugin_4", "bos-wf-archive"));
			}
		} else if (source instanceof New) {
			// Creation is logged as successful without looking at the operation result.
			WfUtils.addLog("wf_archiveservice", ResManager.loadKDString("新增",
							"MessageArchiveListPlugin_11", "bos-wf-archive"),
							ResManager.loadKDString("操作成功。", "MessageArchiveListPlugin_4", "bos-wf-archive"));
		} else if (source instanceof Donothing) {
			// The rearchive operation key is logged here when it runs as a Donothing operation.
			if (REARCHIVE.equals(args.getOperateKey())) {
				WfUtils.addLog("wf_archiveservice", ResManager.loadKDString("反归档",
						"MessageArchiveListPlugin_3", "bos-wf-archive"),
						ResManager.loadKDString("操作成功。", "MessageArchiveListPlugin_4", "bos-wf-archive"));
			}

		}
	}

	private void showArchiveServiceLog(Long archiveServiceId) {
		String userId = RequestContext.get().getUserId();
		// The page id joins the service id and the user id, so each user has one log tab per
		// service.
		String pageId = "wf_archiveservice_" + archiveServiceId + "_"  + userId;
		IFormView openView = this.getView().getViewNoPlugin(pageId);
		// An open log tab is brought to the front instead of opening a second one.
		if (openView != null) {
			openView.activate();
			this.getView().sendFormAction(openView);
			return;
		}
		ListShowParameter parameter = new ListShowParameter();
		parameter.setBillFormId("wf_archivelog");
		parameter.setFormId("bos_list");
		parameter.setCaption(ResManager.loadKDString("归档服务调度日志", "MessageArchiveListPlugin_0", "bos-wf-archive"));
		ListFilterParameter listFilterParameter = new ListFilterParameter();
		// The log list shows only the entries whose archiveserviceid equals this service's id.
		listFilterParameter.setFilter(new QFilter("archiveserviceid", "=", archiveServiceId));
		parameter.setListFilterParameter(listFilterParameter);
		parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
		parameter.setPageId(pageId);
		this.getView().showForm(parameter);
	}

	@Override
	public void billListHyperLinkClick(HyperLinkClickArgs args) {
		super.billListHyperLinkClick(args);
		HyperLinkClickEvent evt = args.getHyperLinkClickEvent();
		// A click on the failreason column opens the schedule log of the clicked service, and
		// setCancel stops the default hyperlink handling.
		if ("failreason".equals(evt.getFieldName())) {
			ListSelectedRowCollection listSelectedRowCollection=((BillList)args.getHyperLinkClickEvent().getSource()).getSelectedRows();
			Long archiveServiceId = (Long) listSelectedRowCollection.get(0).getPrimaryKeyValue();
			showArchiveServiceLog(archiveServiceId);
			args.setCancel(true);
		}
	}

	@Override
	public void beforeShowBill(BeforeShowBillFormEvent e) {
		Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
		// Only when the list was opened with an archive entity does the bill open as a modal and
		// receive that entity.
		if (customParams != null && customParams.get(ARCHIVEENTITY) != null) {
			BillShowParameter parameter = e.getParameter();
			parameter.getOpenStyle().setShowType(ShowType.Modal);
			parameter.setCustomParam("archiveentity", customParams.get(ARCHIVEENTITY));
		}
	}

	@Override
	public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
		final String callBackId = messageBoxClosedEvent.getCallBackId();
		if (MessageBoxResult.Yes == messageBoxClosedEvent.getResult()) {
			// Only dialogs whose callback id contains "deleteArchiveService" are handled here;
			// other dialogs and any answer other than Yes are ignored.
			if (callBackId.contains("deleteArchiveService")) {
				try {
					// The limit of 3 keeps dashes inside the number:
					// "deleteArchiveService-123-AS-01" splits into "deleteArchiveService", "123"
					// and "AS-01".
					final String[] infos = callBackId.split("-", 3);
					Long archiveServiceId = Long.valueOf(infos[1]);
					// The number in infos[2] is used only for the log text; the delete filters on
					// the id.
					DeleteServiceHelper.delete("wf_archiveservice", new QFilter[]{new QFilter("id", "=", archiveServiceId)});
					WfUtils.addLog("wf_archiveservice","deleteArchive",
							String.format(ResManager.loadKDString("归档服务“%s”删除成功。", "MessageArchiveListPlugin_8", "bos-wf-archive"),infos[2]));
					getView().showSuccessNotification(ResManager.loadKDString("删除归档服务成功。",
							"MessageArchiveListPlugin_7", "bos-wf-archive"), 3000);
					((ListView) getView()).refresh();
				} catch (Exception e) {
					// A failed delete is logged and reported, and the list is still refreshed so
					// it matches the stored data.
					logger.info(String.format("deleteArchive has error: %s", WfUtils.getExceptionStacktrace(e)));
					getView().showTipNotification(ResManager.loadKDString("删除归档服务失败。", "MessageArchiveListPlugin_13", "bos-wf-archive"), 3000);
					((ListView) getView()).refresh();

				}
			}
		}
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent evt) {
		String actionId = evt.getActionId();
		// Only replies from the re-archive modal that carry data are handled; a reply with no data
		// shows nothing.
		if (actionId != null && "rearchiveService".equals(actionId) && evt.getReturnData() != null) {
			String returnData = (String)evt.getReturnData();
			JSONObject data = JSONObject.parseObject(returnData);
			// getBooleanValue gives false when "success" is missing, so in that case no message is
			// shown.
			if (data.getBooleanValue("success")) {
				getView().showSuccessNotification(ResManager.loadKDString("反归档操作执行成功，请关注最终结果。", "MessageRearchivePlugin_1", "bos-wf-archive"), 3000);
			}
		}
	}

	// 刷新存档进度
	private void updateArchiveServiceProgress(Long archiveServiceId, String archiveEntity) {
		// Collects the schedules whose archived entities don't yet match the cascade; only those
		// schedules are queried for task results.
		List<Long> scheduleIds = new ArrayList<>();
		// 主表单   数据根表单
		QFilter f1 = new QFilter("parentnumber", "=", " ").and("entitynumber", "=", archiveEntity);
		// 子表单
		QFilter f2 = new QFilter("parentnumber", "=", archiveEntity);
		// Loads the root entry of the entity (blank parent, matching entity number) together with
		// its direct child entries.
		DynamicObject[] archiveCascades =  BusinessDataServiceHelper.load("bos_cbs_archi_cascade", "number,joinfield", new QFilter[]{f1.or(f2)});
		if (archiveCascades == null || archiveCascades.length == 0) {
			return;
		}
		// Expected number of archived entities for each schedule: the root plus its direct
		// children.
		int archiveEntitySize = archiveCascades.length;
		StringBuilder sql = new StringBuilder();
		sql.append("select count(fentity) entityCount, fscheduleid scheduleid ");
		sql.append("from t_msg_archivelog where farchiveserviceid = ? ");
		// Counts, for each schedule, the log rows that have a target date, so only rows with a
		// target date are counted.
		sql.append("and ftargetdate is not null group by fscheduleid;");
		Object[] params = new Object[]{archiveServiceId};
		try {
			DataSet queryDataSet = DB.queryDataSet("updateServicePropress",DBRoute.workflow, sql.toString(), params);
			try {
				for (Row row : queryDataSet) {
					Integer entityCount = row.getInteger("entityCount");
					Long scheduleId = row.getLong("scheduleid");
					// Example: with 3 cascade entries, a schedule with 2 counted rows is queried,
					// and one with 3 is skipped as complete.
					if (entityCount != archiveEntitySize) {
						scheduleIds.add(scheduleId);
					}
				}
			} finally {
				if (queryDataSet != null) {
					queryDataSet.close();
				}
			}
		} catch (Exception e) {
			logger.info(String.format("refresh-hasError:[%s]", WfUtils.getExceptionStacktrace(e)));
		}
		if (scheduleIds.isEmpty()) {
			return;
		}
		MessageArchiveService messageArchiveService = MessageArchiveService.create();
		ArchiveApiService archiveApiService = messageArchiveService.getArchiveApiService();
		List<ScheduleResultInfo> scheduleResultInfos = archiveApiService.getArchiveResult(scheduleIds);
		List<ArchiveResultBody> archiveResultBodies = new ArrayList<>();
		for (ScheduleResultInfo scheduleResultInfo : scheduleResultInfos) {
			List<TaskResultInfo> taskResultInfos = scheduleResultInfo.getTaskResultInfoList();
			for (TaskResultInfo taskResultInfo : taskResultInfos) {
				String result = taskResultInfo.getResult();
				// Only results named SUCCESS, FAILED or TERMINATED, in any letter case, are passed
				// on; any other task is left for a later refresh.
				if ("SUCCESS".equalsIgnoreCase(result)
						|| "FAILED".equalsIgnoreCase(result)
						|| "TERMINATED".equalsIgnoreCase(result)){
					RequestContext requestContext = RequestContext.get();
					// Each body carries the tenant and account of the current request along with
					// the fields of the task result.
					ArchiveResultBody archiveResultBody = new ArchiveResultBody(requestContext.getTenantId(),
							requestContext.getAccountId(),
							taskResultInfo.getEntityName(),
							taskResultInfo.getRootEntityName(),
							taskResultInfo.getResult(),
							taskResultInfo.getScheduleRcdId(),
							taskResultInfo.getTaskId(),
							taskResultInfo.getArchiveRoute(),
							taskResultInfo.getCount());
					archiveResultBodies.add(archiveResultBody);
				}
			}
		}
		if (!archiveResultBodies.isEmpty()) {
			for (ArchiveResultBody archiveResultBody : archiveResultBodies) {
				// Each finished task result goes to the archive service one at a time, in the
				// order the API returned them.
				messageArchiveService.analysisArchiveTaskResultInfo(archiveResultBody);
			}
		}
	}

}
