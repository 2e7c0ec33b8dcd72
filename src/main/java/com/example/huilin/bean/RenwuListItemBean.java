/*
 * Plain data holder for one task, with a getter and setter for each field and nothing computed or
 * checked.
 */
package com.example.huilin.bean;

/**
 * 任务列表中的一条任务。
 */
public class RenwuListItemBean {
	private String taskid;
	private String taskname;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int gold;	// 完成任务可得的金币
	/**
	 * Kept as a String, so it is compared as text, for example with equals("1"), not as a number.
	 */
	private String status;	// 1：已完成
	private String createdate;

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
