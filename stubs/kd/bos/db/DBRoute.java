// Stand-in for the host platform: a database route.
package kd.bos.db;

public class DBRoute {
	public static final DBRoute workflow = new DBRoute();
}
