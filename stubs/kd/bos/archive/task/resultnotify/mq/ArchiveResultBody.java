// Stand-in for the host platform: a task result message.
package kd.bos.archive.task.resultnotify.mq;

public class ArchiveResultBody {
	private final String entityName;
	private final String result;
	private final Long scheduleRcdId;
	private final Long taskId;
	private final Integer count;

	public ArchiveResultBody(String tenantId, String accountId, String entityName, String rootEntityName, String result,
			Long scheduleRcdId, Long taskId, String archiveRoute, Integer count) {
		this.entityName = entityName;
		this.result = result;
		this.scheduleRcdId = scheduleRcdId;
		this.taskId = taskId;
		this.count = count;
	}

	public String getEntityName() { return entityName; }
	public String getResult() { return result; }
	public Long getScheduleRcdId() { return scheduleRcdId; }
	public Long getTaskId() { return taskId; }
	public Integer getCount() { return count; }
}
