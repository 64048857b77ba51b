// Stand-in for the host platform: a form's close callback.
package kd.bos.form;

public class CloseCallBack {
	private final String actionId;

	public CloseCallBack(Object plugin, String actionId) { this.actionId = actionId; }
}
