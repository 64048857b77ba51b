// Stand-in for the host platform: workflow parameters.
package kd.bos.workflow.engine;

import kd.bos.db.DB;

public class WfConfigurationUtil {
	public static boolean isEnableArchive() {
		return !DB.query("select 1 from t_wf_parameter where fkey = ? and fvalue = ?", new Object[]{"enablearchive", "true"}).isEmpty();
	}
}
