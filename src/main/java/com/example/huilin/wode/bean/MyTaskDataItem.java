/*
 * Serializable record of task fields, all Strings except taskStatus.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class MyTaskDataItem implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public String agentid, begindate, enddate, taskcontent, tasktarget,
			taskCreateTime, taskid, finishcount;
	/**
	 * Primitive, so an absent value reads as 0 rather than null.
	 */
	public int taskStatus;
}
