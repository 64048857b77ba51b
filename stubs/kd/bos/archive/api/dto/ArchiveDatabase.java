// Stand-in for the host platform: a row of t_cbs_archi_database.
package kd.bos.archive.api.dto;

import java.util.Map;

import kd.bos.algo.Row;

public class ArchiveDatabase extends Row {
	public ArchiveDatabase(Map<String, Object> values) { super(values); }
	public String getNumber() { return getString("fnumber"); }
	public String getArchiveRouteKey() { return getString("farchiveroute"); }
}
