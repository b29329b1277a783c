/*
 * Mutable bean for a type record: an id, a name, an action time as java.util.Date, operator and
 * group identifiers and an action type code, each with a plain getter and setter.
 */
package com.dalvonex.bean;

import java.util.Date;

public class FeesType {
	private Integer ftid;
	private String ftname;
	/**
	 * Date is mutable, and the accessors store and return the same reference, so a caller changing
	 * the returned Date also changes this object's value.
	 */
	private Date acttime;
	private String operatoroid;
	private Integer acttype;
	private String groupoid;
	
	public String getGroupoid() {
		return groupoid;
	}
	public void setGroupoid(String groupoid) {
		this.groupoid = groupoid;
	}
	public String getOperatoroid() {
		return operatoroid;
	}
	public void setOperatoroid(String operatoroid) {
		this.operatoroid = operatoroid;
	}
	public Date getActtime() {
		return acttime;
	}
	public void setActtime(Date acttime) {
		this.acttime = acttime;
	}
	public Integer getActtype() {
		return acttype;
	}
	public void setActtype(Integer acttype) {
		this.acttype = acttype;
	}
	public Integer getFtid() {
		return ftid;
	}
	public void setFtid(Integer ftid) {
		this.ftid = ftid;
	}
	public String getFtname() {
		return ftname;
	}
	public void setFtname(String ftname) {
		this.ftname = ftname;
	}
	
	
	
	
	
	
}
