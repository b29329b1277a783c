/*
 * Holds one playback record for a vehicle: speed, heading, status flags, trip totals and waybill
 * details, filled through setters and read back through getters. Only the GPS time setter changes
 * its input; every other setter stores the value unchanged. The class is Serializable, so its set
 * of fields forms part of any serialized form.
 */
package com.garneto.bean;

import java.io.Serializable;

/**
 * 功能 : 回放数据
 *
 */
public class PlayBack implements Serializable {
	/**
	 * Fixed serial version id; changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3663605686263025259L;
	private String vehicleoid;
	private String gpsdatetime;
	/**
	 * Trip totals are doubles and default to 0.0 until set, so an unset record reads as zero
	 * consumption and zero distance rather than as missing.
	 */
	private double totaloilconsume;// 总消耗油量
	private double totaldistance;// 总里程
	/**
	 * Kept as an int here, while V_VehicleCurrentStatus holds transaction, load and GPS status as
	 * strings, so copying between the two beans needs a conversion.
	 */
	private int transactionstatus;// 电子运单状态
	private String destination;// 目的地
	private String proposer;// 托运方
	private String driver;// 驾驶员
	private int direction;
	/**
	 * gpsstatus is an int and gpstatus2 a separate String; the two are set and read independently
	 * and nothing keeps them consistent.
	 */
	private int gpsstatus;// GPS状态
	private String gpstatus2;// GPS状态2
	private int speed;
	private String x;
	private String y;
	private String brandnumber;// 车牌号
	private int loadstatus; // 空重车状态
	private String jiax;
	private String jiay;
	private String vname;// 车辆性质
	private String groupName;// 车队名称
	private String isback;// 角度翻转状态
	private String accStatus;

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getVehicleoid() {
		return vehicleoid;
	}

	public void setVehicleoid(String vehicleoid) {
		this.vehicleoid = vehicleoid;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getTransactionstatus() {
		return transactionstatus;
	}

	public void setTransactionstatus(int transactionstatus) {
		this.transactionstatus = transactionstatus;
	}

	public String getBrandnumber() {
		return brandnumber;
	}

	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}

	public int getLoadstatus() {
		return loadstatus;
	}

	public void setLoadstatus(int loadstatus) {
		this.loadstatus = loadstatus;
	}

	public String getGpsdatetime() {
		return gpsdatetime;
	}

	/**
	 * Drops a trailing ".0" by cutting the last two characters, so "10:15:30.0" is stored as
	 * "10:15:30", while "10:15:30.5" or a value without a dot is stored as is. The argument is
	 * dereferenced before any check, so passing null throws NullPointerException.
	 */
	public void setGpsdatetime(String gpsdatetime) {
		// 去掉末尾的毫秒部分 ".0"
		if (gpsdatetime.endsWith(".0"))
			this.gpsdatetime = gpsdatetime.substring(0, gpsdatetime.length() - 2);
		else
			this.gpsdatetime = gpsdatetime;
	}

	public int getGpsstatus() {
		return gpsstatus;
	}

	public void setGpsstatus(int gpsstatus) {
		this.gpsstatus = gpsstatus;
	}

	public String getGpstatus2() {
		return gpstatus2;
	}

	public void setGpstatus2(String gpstatus2) {
		this.gpstatus2 = gpstatus2;
	}

	@Override
	public String toString() {
		// Lists only ten fields; brand number, driver, destination, the totals and the remaining
		// fields are left out, so they never appear in log output built from this string.
		return "PlayBack [direction=" + direction + ", gpsdatetime=" + gpsdatetime + ", gpsstatus=" + gpsstatus
				+ ", gpstatus2=" + gpstatus2 + ", loadstatus=" + loadstatus + ", speed=" + speed + ", transactionstatus="
				+ transactionstatus + ", vehicleoid=" + vehicleoid + ", x=" + x + ", y=" + y + "]";
	}

	public String getIsback() {
		return isback;
	}

	public void setIsback(String isback) {
		this.isback = isback;
	}

	public String getJiax() {
		return jiax;
	}

	public void setJiax(String jiax) {
		this.jiax = jiax;
	}

	public String getJiay() {
		return jiay;
	}

	public void setJiay(String jiay) {
		this.jiay = jiay;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public double getTotaldistance() {
		return totaldistance;
	}

	public void setTotaldistance(double totaldistance) {
		this.totaldistance = totaldistance;
	}

	public double getTotaloilconsume() {
		return totaloilconsume;
	}

	public void setTotaloilconsume(double totaloilconsume) {
		this.totaloilconsume = totaloilconsume;
	}

	public String getAccStatus() {
		return accStatus;
	}

	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}
}
