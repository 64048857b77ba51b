// Stand-in for the host platform: an operation about to run.
package kd.bos.form.events;

public class BeforeDoOperationEventArgs {
	private final Object source;
	private boolean cancel;

	public BeforeDoOperationEventArgs(Object source) { this.source = source; }
	public Object getSource() { return source; }
	public boolean isCancel() { return cancel; }
	public void setCancel(boolean cancel) { this.cancel = cancel; }
}
