// Stand-in for the host platform: workflow helpers.
package kd.bos.workflow.engine;

import java.util.Arrays;

public class WfUtils {
	public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }
	public static void addLog(String entity, String operation, String text) { System.out.println("log " + operation + ": " + text); }
	public static String getExceptionStacktrace(Exception e) { return e + " " + Arrays.toString(e.getStackTrace()); }
}
