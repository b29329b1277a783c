/*
 * Mutable data holder for one record: numeric and string identifiers for the record, its type, a
 * vehicle, a user, a driver, an operator, an approver and a group; an amount; a status code; a
 * remark; start and end payment dates kept as text; and display names for the user, type, vehicle
 * and group. Every field is private and has a public getter and setter. The accessors do no
 * validation or conversion, so nulls and any other values pass through unchanged.
 */
package com.dalvonex.bean;

public class Fees {
	private Integer fid;
	/**
	 * Dates are plain strings here, so no parsing or format check happens when they are set.
	 */
	private String paymentdate;
	private String vid;
	private Integer ftid;
	private String userId;
	/**
	 * money is a primitive double, so it starts at 0.0 and can never be null, unlike the boxed
	 * Integer fields, which start as null.
	 */
	private double money;
	private String driverId;
	private String operatorId;
	/**
	 * status is a boxed Integer, so getStatus can return null, and unboxing that result to int
	 * would throw NullPointerException.
	 */
	private Integer status;
	private String remark;
	private String approverid;
	private String endpaymentdate;
	private String userName;
	private String ftname;
	private String groupName;
	/**
	 * These accessors use groupId before its declaration further down; Java allows a method to
	 * refer to a field declared later in the class body.
	 */
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	private String vname;
	private String groupId;
	
	public String getEndpaymentdate() {
		return endpaymentdate;
	}
	public void setEndpaymentdate(String endpaymentdate) {
		this.endpaymentdate = endpaymentdate;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getFtname() {
		return ftname;
	}
	public void setFtname(String ftname) {
		this.ftname = ftname;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Integer getFid() {
		return fid;
	}
	public void setFid(Integer fid) {
		this.fid = fid;
	}
	public String getPaymentdate() {
		return paymentdate;
	}
	public void setPaymentdate(String paymentdate) {
		this.paymentdate = paymentdate;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public Integer getFtid() {
		return ftid;
	}
	public void setFtid(Integer ftid) {
		this.ftid = ftid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getDriverId() {
		return driverId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public String getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getApproverid() {
		return approverid;
	}
	public void setApproverid(String approverid) {
		this.approverid = approverid;
	}
	
	
}
