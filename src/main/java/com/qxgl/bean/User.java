/*
 * Holds the logged-in user's record as parsed from the login reply: ids, names, status, a driver
 * flag, a map of modules and an untyped rules value, each exposed through plain accessors.
 */
package com.qxgl.bean;

import java.util.Map;

/**
 * 登录用户信息，由登录接口返回的JSON用Gson解析而来
 */
public class User {
	private String id;
	private String groupid;// 车组ID
	private String groupName;// 车组名称
	private String name;
	private String passWord;
	private String status;
	/**
	 * This is an int, so it stays 0 when the JSON lacks it.
	 */
	private int isdriver;// 1:有驾驶证
	private Map<String, String> userModuleList;// 模块编号 -> "1"
	/**
	 * Declared as Object, so Gson fills it with its generic form of the JSON value, such as a map
	 * or a list.
	 */
	private Object rules;// 限行规则

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getIsdriver() {
		return isdriver;
	}
	public void setIsdriver(int isdriver) {
		this.isdriver = isdriver;
	}
	public Map<String, String> getUserModuleList() {
		return userModuleList;
	}
	public void setUserModuleList(Map<String, String> userModuleList) {
		this.userModuleList = userModuleList;
	}
	public Object getRules() {
		return rules;
	}
	public void setRules(Object rules) {
		this.rules = rules;
	}
}
