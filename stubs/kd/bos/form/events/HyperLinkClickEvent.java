// Stand-in for the host platform: a link click.
package kd.bos.form.events;

public class HyperLinkClickEvent {
	private final Object source;
	private final String fieldName;

	public HyperLinkClickEvent(Object source, String fieldName) { this.source = source; this.fieldName = fieldName; }
	public Object getSource() { return source; }
	public String getFieldName() { return fieldName; }
}
