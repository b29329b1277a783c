/*
 * Plain data holder for one rule record: an int rid, the limitLineRules text and an int groupid,
 * each with a simple getter and setter.
 */
package com.miretor.bean;

public class RestrictionsRules {
	private int rid;
	private String limitLineRules;
	private int groupid;
	
	public String getLimitLineRules() {
		return limitLineRules;
	}
	public void setLimitLineRules(String limitLineRules) {
		this.limitLineRules = limitLineRules;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public int getGroupid() {
		return groupid;
	}
	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
}
