/*
 * Plain holder for a driver's id and name; both are strings that stay null until set.
 */
package com.galsalia.bean;

/**
 * 驾驶员
 */
public class DriverInfo {
	private String id;// 驾驶员编号
	private String name;// 驾驶员姓名

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
