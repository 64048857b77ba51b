// Stand-in for the host platform: what a list opens with.
package kd.bos.list;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {
	private String billFormId;
	private ListFilterParameter listFilterParameter;

	public void setBillFormId(String billFormId) { this.billFormId = billFormId; }
	public void setListFilterParameter(ListFilterParameter listFilterParameter) { this.listFilterParameter = listFilterParameter; }
}
