// Stand-in for the host platform: query rows.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterable<Row> {
	private final List<Map<String, Object>> rows;

	public DataSet(List<Map<String, Object>> rows) { this.rows = rows; }
	public Iterator<Row> iterator() { return rows.stream().map(Row::new).iterator(); }
	public void close() {}
}
