// Stand-in for the host platform: the list's view; prints what it shows.
package kd.bos.mvc.list;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;

public class ListView implements IFormView {
	private final FormShowParameter formShowParameter;
	private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
	private final Map<String, IFormView> pages = new HashMap<>();
	private ConfirmCallBackListener confirmCallBackListener;

	public ListView(FormShowParameter formShowParameter) { this.formShowParameter = formShowParameter; }
	public FormShowParameter getFormShowParameter() { return formShowParameter; }
	public ListSelectedRowCollection getSelectedRows() { return selectedRows; }
	public ConfirmCallBackListener getConfirmCallBackListener() { return confirmCallBackListener; }
	public void showTipNotification(String message, int milliseconds) { System.out.println("tip: " + message); }
	public void showSuccessNotification(String message, int milliseconds) { System.out.println("success: " + message); }

	public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes type, ConfirmCallBackListener listener) {
		confirmCallBackListener = listener;
		System.out.println("confirm " + listener.getCallBackId() + ": " + message);
	}

	public void showForm(FormShowParameter parameter) {
		System.out.println("show " + JSON.toJSONString(parameter, new SerializeConfig(true)));
		if (parameter.getPageId() != null) {
			pages.put(parameter.getPageId(), new ListView(parameter));
		}
	}

	public IFormView getViewNoPlugin(String pageId) { return pages.get(pageId); }
	public void activate() { System.out.println("activate " + formShowParameter.getPageId()); }
	public void sendFormAction(IFormView view) {}
	public void refresh() { System.out.println("refresh"); }
}
