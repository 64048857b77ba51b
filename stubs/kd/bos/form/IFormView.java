// Stand-in for the host platform: an opened form's view.
package kd.bos.form;

public interface IFormView {
	void activate();
}
