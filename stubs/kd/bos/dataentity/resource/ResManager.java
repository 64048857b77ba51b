// Stand-in for the host platform: texts.
package kd.bos.dataentity.resource;

public class ResManager {
	public static String loadKDString(String text, String resourceId, String project) { return text; }
}
