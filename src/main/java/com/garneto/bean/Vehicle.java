/*
 * Holds a vehicle's id, plate number, online status and distance as strings, each set and read
 * unchanged through its accessors.
 */
package com.garneto.bean;

/**
 * 功能 : 车辆信息
 *
 */
public class Vehicle {
	private String oid;
	private String brandnumber;// 车牌号
	private String netstatus;// 在线情况
	/**
	 * Kept as a String, so sorting or comparing distances needs parsing first.
	 */
	private String distance; // 距离

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getBrandnumber() {
		return brandnumber;
	}

	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}

	public String getNetstatus() {
		return netstatus;
	}

	public void setNetstatus(String netstatus) {
		this.netstatus = netstatus;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
