// Stand-in for the host platform: a logger to standard error.
package kd.bos.logging;

public class Log {
	public void debug(String message) { info(message); }
	public void info(String message) { System.err.println(message); }
}
