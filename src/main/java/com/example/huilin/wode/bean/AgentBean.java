/*
 * Extends BaseBean with one public String data field and no accessors.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class AgentBean extends BaseBean{
	public String data;
}
