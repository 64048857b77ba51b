// Stand-in for the host platform: what a form opens with.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {
	private final OpenStyle openStyle = new OpenStyle();
	private final Map<String, Object> customParams = new HashMap<>();
	private String formId;
	private String pageId;
	private String caption;
	private CloseCallBack closeCallBack;

	public static class OpenStyle {
		private ShowType showType;

		public void setShowType(ShowType showType) { this.showType = showType; }
	}

	public OpenStyle getOpenStyle() { return openStyle; }
	public Map<String, Object> getCustomParams() { return customParams; }
	public void setCustomParam(String name, Object value) { customParams.put(name, value); }
	public void setFormId(String formId) { this.formId = formId; }
	public String getPageId() { return pageId; }
	public void setPageId(String pageId) { this.pageId = pageId; }
	public void setCaption(String caption) { this.caption = caption; }
	public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
}
