/*
 * Holds one approval record as a mutable bean: strings for people, times, places, types and flags,
 * a primitive long sid, an Integer subid and a list of Destination_bs entries. Each method is a
 * plain getter or setter; none validates, converts or derives a value. Times such as usecartime,
 * apptime, startTime and endTime therefore stay as whatever text was set. Flags such as isBack and
 * isCheck are not checked against any fixed set of values.
 */
package com.galsalia.bean;

import java.util.List;

/**
 * Built through the implicit no-argument constructor and filled by setters, so every field not set
 * stays null except sid, which stays 0.
 */
public class Approve {

	private String gpsid;
	private String proposer;
	private String carbecause;
	private String givegoods;
	private String whetherdrive;
	private String usecartime;
	private String returncompanytime;
	private String destination;
	private String status;
	private String name;
	private String refusalReason;   //拒绝申批原因
	private String identification;  //车辆身份证
	/**
	 * A primitive long, so an unset record reports 0 rather than null; code cannot tell "never
	 * set" from a real 0 through this field alone.
	 */
	private long sid;
	private String brandnumber;
	private String desType;
	private String parper;    //补充申请人
	private String approverperson;
	/**
	 * The name in approverperson and this id are set independently, so nothing here keeps them
	 * consistent; the same holds for driver and driverid.
	 */
	private String approverpersonid;
	private String driver;
	private String ridernumber;
	/**
	 * startTime and endTime are stored as text beside their own startTimeType and endTimeType
	 * fields, and no method reads one of the pair to interpret the other.
	 */
	private String startTime;
	private String endTime;
	private String isBack;
	private String isCheck;
	private String userid;
	private String ppType;
	private String statuType;
	private String apptime;
	private String startkm;
	private String dtype;
	private String btype;
	private String article;
	private String driverid;
	private String startTimeType;
	private String endTimeType;
	private String gpsgrouptouId;
	private String checkid;
	/**
	 * Unlike sid, this is a wrapper and is null until set; unboxing it into an int before setSubid
	 * has been called throws NullPointerException.
	 */
	private Integer subid;
	/**
	 * Null until setDesBs is called, so callers iterating it must handle null as well as an empty
	 * list.
	 */
	private List<Destination_bs> desBs;


	public long getSid() {
		return sid;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public String getGpsid() {
		return gpsid;
	}
	public void setGpsid(String gpsid) {
		this.gpsid = gpsid;
	}
	public String getDesType() {
		return desType;
	}
	public void setDesType(String desType) {
		this.desType = desType;
	}
	public String getEndTimeType() {
		return endTimeType;
	}
	public void setEndTimeType(String endTimeType) {
		this.endTimeType = endTimeType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getGpsgrouptouId() {
		return gpsgrouptouId;
	}
	public void setGpsgrouptouId(String gpsgrouptouId) {
		this.gpsgrouptouId = gpsgrouptouId;
	}
	public String getApproverpersonid() {
		return approverpersonid;
	}
	public void setApproverpersonid(String approverpersonid) {
		this.approverpersonid = approverpersonid;
	}
	public String getApproverperson() {
		return approverperson;
	}
	public void setApproverperson(String approverperson) {
		this.approverperson = approverperson;
	}
	public String getWhetherdrive() {
		return whetherdrive;
	}
	public void setWhetherdrive(String whetherdrive) {
		this.whetherdrive = whetherdrive;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPpType() {
		return ppType;
	}
	public void setPpType(String ppType) {
		this.ppType = ppType;
	}
	public String getStatuType() {
		return statuType;
	}
	public void setStatuType(String statuType) {
		this.statuType = statuType;
	}
	public String getProposer() {
		return proposer;
	}
	public void setProposer(String proposer) {
		this.proposer = proposer;
	}
	public String getReturncompanytime() {
		return returncompanytime;
	}
	public void setReturncompanytime(String returncompanytime) {
		this.returncompanytime = returncompanytime;
	}
	public String getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getRidernumber() {
		return ridernumber;
	}
	public void setRidernumber(String ridernumber) {
		this.ridernumber = ridernumber;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getApptime() {
		return apptime;
	}
	public void setApptime(String apptime) {
		this.apptime = apptime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getUsecartime() {
		return usecartime;
	}
	public void setUsecartime(String usecartime) {
		this.usecartime = usecartime;
	}
	public String getArticle() {
		return article;
	}
	public void setArticle(String article) {
		this.article = article;
	}
	public String getStartTimeType() {
		return startTimeType;
	}
	public void setStartTimeType(String startTimeType) {
		this.startTimeType = startTimeType;
	}
	public String getCarbecause() {
		return carbecause;
	}
	public void setCarbecause(String carbecause) {
		this.carbecause = carbecause;
	}
	public String getParper() {
		return parper;
	}
	public void setParper(String parper) {
		this.parper = parper;
	}
	public String getIsBack() {
		return isBack;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
	public String getDtype() {
		return dtype;
	}
	public void setDtype(String dtype) {
		this.dtype = dtype;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdentification() {
		return identification;
	}
	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getCheckid() {
		return checkid;
	}
	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}
	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getGivegoods() {
		return givegoods;
	}
	public void setGivegoods(String givegoods) {
		this.givegoods = givegoods;
	}

	public String getStartkm() {
		return startkm;
	}

	public void setStartkm(String startkm) {
		this.startkm = startkm;
	}

	/**
	 * Returns the stored reference itself, so adding or removing entries through the result
	 * changes this record.
	 */
	public List<Destination_bs> getDesBs() {
		return desBs;
	}

	/**
	 * Keeps the list it is given rather than a copy, so later changes the caller makes to that
	 * list show up here.
	 */
	public void setDesBs(List<Destination_bs> desBs) {
		this.desBs = desBs;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getBrandnumber() {
		return brandnumber;
	}
	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}

	public Integer getSubid() {
		return subid;
	}

	public void setSubid(Integer subid) {
		this.subid = subid;
	}

	public String getRefusalReason() {
		return refusalReason;
	}

	public void setRefusalReason(String refusalReason) {
		this.refusalReason = refusalReason;
	}
}
