// Stand-in for the host platform: SQL on one H2 database, URL in kd.db.url.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;

import kd.bos.algo.DataSet;

public class DB {
	private static final QueryRunner RUNNER = new QueryRunner();
	private static Connection connection;

	private static synchronized Connection connection() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(System.getProperty("kd.db.url", "jdbc:h2:mem:archive"));
			RUNNER.execute(connection, "runscript from 'classpath:/host.sql'; runscript from 'classpath:/archive.sql'");
		}
		return connection;
	}

	public static List<Map<String, Object>> query(String sql, Object[] params) {
		try {
			return RUNNER.query(connection(), sql, new MapListHandler(), params);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object[] params) { return new DataSet(query(sql, params)); }

	public static boolean execute(DBRoute route, String sql, Object[] params) {
		try {
			return RUNNER.execute(connection(), sql, params) > 0;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
