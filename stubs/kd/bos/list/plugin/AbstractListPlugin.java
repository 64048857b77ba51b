// Stand-in for the host platform: list plug-ins' base.
package kd.bos.list.plugin;

import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.mvc.list.ListView;

public abstract class AbstractListPlugin {
	private ListView view;

	public ListView getView() { return view; }
	public void setView(ListView view) { this.view = view; }
	public void packageData(PackageDataEvent event) {}
	public void itemClick(ItemClickEvent evt) {}
	public void listRowClick(ListRowClickEvent evt) {}
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {}
	public void afterDoOperation(AfterDoOperationEventArgs args) {}
	public void billListHyperLinkClick(HyperLinkClickArgs args) {}
	public void beforeShowBill(BeforeShowBillFormEvent e) {}
	public void closedCallBack(ClosedCallBackEvent evt) {}
}
