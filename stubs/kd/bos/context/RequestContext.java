// Stand-in for the host platform: the user's context.
package kd.bos.context;

public class RequestContext {
	public static RequestContext get() { return new RequestContext(); }
	public String getUserId() { return System.getProperty("user.name"); }
	public String getTenantId() { return System.getProperty("kd.tenant"); }
	public String getAccountId() { return System.getProperty("kd.account"); }
}
