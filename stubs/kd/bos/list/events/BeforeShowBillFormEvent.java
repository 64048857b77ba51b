// Stand-in for the host platform: a bill about to open.
package kd.bos.list.events;

import kd.bos.bill.BillShowParameter;

public class BeforeShowBillFormEvent {
	private final BillShowParameter parameter;

	public BeforeShowBillFormEvent(BillShowParameter parameter) { this.parameter = parameter; }
	public BillShowParameter getParameter() { return parameter; }
}
