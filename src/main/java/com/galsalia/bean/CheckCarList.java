/*
 * Holds one vehicle check record together with the filter and paging values used when such records
 * are queried. Most fields are plain data with getters and setters: people and their ids, goods,
 * kilometre readings, check and return times, condition text, destination entries and search
 * filters. All numbers use wrapper types, so any unset one reads as null. Paging state is split
 * between a page size of 20 shared by every instance and a per-instance currentPage that starts at
 * 1. No method derives anything: a distance from startKM 120.5 to backKM 180.0, i.e. 59.5, has to
 * be computed by the caller.
 */
package com.galsalia.bean;

import java.util.List;

/**
 * Instances start with every field null except currentPage, which is 1, so a new object already
 * requests the first page.
 */
public class CheckCarList {

	/**
	 * checkid and sid are Integers here, while Approve keeps checkid as a String and sid as a
	 * long; moving values between the two needs conversion, and unboxing a null here throws.
	 */
	private Integer checkid;
	private Integer sid;
	private String checkperson;
	private String checkpersonid;
	private String driver;
	private String driverid;
	private String approverperson;
	private String approverpersonid;
	private String givegoods;
	private String brandnumber;
	/**
	 * An Integer, whereas Approve holds its isBack as a String, so the same kind of flag needs
	 * converting between the two beans.
	 */
	private Integer isback;
	/**
	 * Both readings are nullable Doubles; arithmetic such as backKM minus startKM throws
	 * NullPointerException on unboxing if either was never set.
	 */
	private Double startKM;
	private Double backKM;
	private String destination;
	private String checktime;
	private String backtime;
	/**
	 * scratch and tyre are nullable Integers with no range enforced by the setters.
	 */
	private Integer scratch;
	private Integer tyre;
	private String backcheckperson;
	private String backcheckpersonid;
	private String backgoods;
	private String gpsid;
	private String startTime;    //查询开始时间
	private String endTime;   //查询结束时间
	private String dname;
	private String sname;
	/**
	 * These four *type strings sit beside startTime, endTime, dname and sname, but no method here
	 * links or checks them against those values.
	 */
	private String startTimetype;
	private String endTimetype;
	private String dnametype;
	private String snametype;
	private String backVehicleCondition;
	private String giveVehicleCondition;
	/**
	 * isHua, isSun and isQue are kept as strings, and no setter restricts them to a fixed set of
	 * values.
	 */
	private String isHua;
	private String isSun;
	private String isQue;
	/**
	 * Held as a String, so it must be parsed before any arithmetic; text such as "12" needs
	 * Integer.parseInt, which throws on non-numeric input.
	 */
	private String count;
	private String groupName;
	private String gpsgrouptouId;
	private String identification; //车身份证
	/**
	 * Null until setDes is called; getDes and setDes pass the same list reference through without
	 * copying.
	 */
	private List<Destination_bs> des;


	/**
	 * Static and final, so every instance and every page uses 20; if a caller computes an offset
	 * as (currentPage - 1) * PAGESIZE, page 1 starts at 0 and page 3 at 40.
	 */
	public static final int PAGESIZE=20;
	/**
	 * Per-instance and 1-based by default, so two query objects can sit on different pages while
	 * sharing the same page size.
	 */
	private int currentPage=1;

	public Integer getCheckid() {
		return checkid;
	}

	public void setCheckid(Integer checkid) {
		this.checkid = checkid;
	}


	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public String getCheckperson() {
		return checkperson;
	}

	public void setCheckperson(String checkperson) {
		this.checkperson = checkperson;
	}

	public String getCheckpersonid() {
		return checkpersonid;
	}

	public void setCheckpersonid(String checkpersonid) {
		this.checkpersonid = checkpersonid;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getApproverperson() {
		return approverperson;
	}

	public void setApproverperson(String approverperson) {
		this.approverperson = approverperson;
	}

	public String getApproverpersonid() {
		return approverpersonid;
	}

	public void setApproverpersonid(String approverpersonid) {
		this.approverpersonid = approverpersonid;
	}

	public String getGivegoods() {
		return givegoods;
	}

	public void setGivegoods(String givegoods) {
		this.givegoods = givegoods;
	}

	public String getBrandnumber() {
		return brandnumber;
	}

	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}

	public Integer getIsback() {
		return isback;
	}

	public void setIsback(Integer isback) {
		this.isback = isback;
	}

	public Double getStartKM() {
		return startKM;
	}

	public void setStartKM(Double startKM) {
		this.startKM = startKM;
	}

	public Double getBackKM() {
		return backKM;
	}

	public void setBackKM(Double backKM) {
		this.backKM = backKM;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public String getBacktime() {
		return backtime;
	}

	public void setBacktime(String backtime) {
		this.backtime = backtime;
	}

	public Integer getScratch() {
		return scratch;
	}

	public void setScratch(Integer scratch) {
		this.scratch = scratch;
	}

	public Integer getTyre() {
		return tyre;
	}

	public void setTyre(Integer tyre) {
		this.tyre = tyre;
	}

	public String getBackcheckperson() {
		return backcheckperson;
	}

	public void setBackcheckperson(String backcheckperson) {
		this.backcheckperson = backcheckperson;
	}

	public String getBackcheckpersonid() {
		return backcheckpersonid;
	}

	public void setBackcheckpersonid(String backcheckpersonid) {
		this.backcheckpersonid = backcheckpersonid;
	}

	public String getBackgoods() {
		return backgoods;
	}

	public void setBackgoods(String backgoods) {
		this.backgoods = backgoods;
	}

	/**
	 * Static, so it returns 20 without needing an instance and takes no account of currentPage.
	 */
	public static int getPagesize() {
		return PAGESIZE;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Accepts any int, including 0 or negative values; no lower bound is enforced here.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getGpsgrouptouId() {
		return gpsgrouptouId;
	}
	public void setGpsgrouptouId(String gpsgrouptouId) {
		this.gpsgrouptouId = gpsgrouptouId;
	}
	public String getGpsid() {
		return gpsid;
	}
	public void setGpsid(String gpsid) {
		this.gpsid = gpsid;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getStartTimetype() {
		return startTimetype;
	}

	public void setStartTimetype(String startTimetype) {
		this.startTimetype = startTimetype;
	}

	public String getEndTimetype() {
		return endTimetype;
	}

	public void setEndTimetype(String endTimetype) {
		this.endTimetype = endTimetype;
	}

	public String getDnametype() {
		return dnametype;
	}

	public void setDnametype(String dnametype) {
		this.dnametype = dnametype;
	}

	public String getSnametype() {
		return snametype;
	}

	public void setSnametype(String snametype) {
		this.snametype = snametype;
	}

	public String getIsHua() {
		return isHua;
	}

	public void setIsHua(String isHua) {
		this.isHua = isHua;
	}

	public String getIsSun() {
		return isSun;
	}

	public void setIsSun(String isSun) {
		this.isSun = isSun;
	}

	public String getIsQue() {
		return isQue;
	}

	public void setIsQue(String isQue) {
		this.isQue = isQue;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGiveVehicleCondition() {
		return giveVehicleCondition;
	}
	public void setGiveVehicleCondition(String giveVehicleCondition) {
		this.giveVehicleCondition = giveVehicleCondition;
	}
	public String getBackVehicleCondition() {
		return backVehicleCondition;
	}
	public void setBackVehicleCondition(String backVehicleCondition) {
		this.backVehicleCondition = backVehicleCondition;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}
	/**
	 * Returns the stored list itself, so changes made through the result alter this record.
	 */
	public List<Destination_bs> getDes() {
		return des;
	}

	public void setDes(List<Destination_bs> des) {
		this.des = des;
	}
}
