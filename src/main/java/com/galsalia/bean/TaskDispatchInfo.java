/*
 * Holds one task dispatch record as a mutable bean with plain getters and setters. oid, tasktype
 * and state are nullable Integers; vehicleoid, drivercode, operatorid, brandnumber, name, the
 * times and tastinfo are strings. No method validates or converts a value, so starttime and
 * endtime stay as given text and state or tasktype may be null or any integer.
 */
package com.galsalia.bean;

public class TaskDispatchInfo {

	/**
	 * oid, tasktype and state are wrappers that stay null until set, so unboxing any of them into
	 * an int before its setter runs throws NullPointerException.
	 */
	private Integer oid;
	private Integer tasktype;
	/**
	 * vehicleoid and drivercode are strings even though oid is an Integer, so comparing or joining
	 * them with numeric ids needs an explicit conversion.
	 */
	private String vehicleoid;
	private String drivercode;
	private String starttime;
	private String endtime;
	private String tastinfo;
	private Integer state;
	private String operatorid;
	private String brandnumber;
	private String name;

	public Integer getOid() {
		return oid;
	}
	public void setOid(Integer oid) {
		this.oid = oid;
	}
	public Integer getTasktype() {
		return tasktype;
	}
	public void setTasktype(Integer tasktype) {
		this.tasktype = tasktype;
	}
	public String getVehicleoid() {
		return vehicleoid;
	}
	public void setVehicleoid(String vehicleoid) {
		this.vehicleoid = vehicleoid;
	}
	public String getDrivercode() {
		return drivercode;
	}
	public void setDrivercode(String drivercode) {
		this.drivercode = drivercode;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getTastinfo() {
		return tastinfo;
	}
	public void setTastinfo(String tastinfo) {
		this.tastinfo = tastinfo;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getOperatorid() {
		return operatorid;
	}
	public void setOperatorid(String operatorid) {
		this.operatorid = operatorid;
	}
	public String getBrandnumber() {
		return brandnumber;
	}
	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
