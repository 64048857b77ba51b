/*
 * The two service states, each tied to the lowercase text stored in t_msg_archive.fstate.
 */
package kd.bos.message.archive.enumeration;

/**
 * @说明 归档服务状态
 */
public enum MessageArchiveState {

	ARCHIVEWILL("archivewill"), ARCHIVEING("archiveing");

	private final String value;

	MessageArchiveState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
