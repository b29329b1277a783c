/*
 * Holds one vehicle's status snapshot as a plain bean: identity fields (group, plate, ID card,
 * driver), readings such as network and ACC state, mileage, speed, engine and fuel figures, GPS
 * time and validity, four trailer temperatures, a list of VehicleHitch entries and four area
 * warning states. It also carries currentPage and pageSize, so one instance can serve as a paged
 * query. Every getter returns its field and every setter overwrites it with no checks or
 * conversions, so fields can be set in any order.
 */
package com.cyletix.bean;

import java.util.ArrayList;

/**
* 车辆状态信息
*/
public class StatusMonitoring {
	/**
	 * Integer fields like this one stay null until set, unlike the double fields, which start at
	 * 0.0; unboxing a null Integer into an int throws NullPointerException.
	 */
	private Integer groupid;//车组ID
	private String brandnumber;//车牌号
	/**
	 * Each *Type field is a separate Integer with its own accessors; nothing in this class sets it
	 * from the value field it sits beside.
	 */
	private Integer brandnumberType;
	private String idcard;//身份证
	private Integer idcardType;
	private String driverName;//驾驶员
	private Integer driverNameType;
	private Integer netstatus;//网络状态
	private Integer otherstatus;//其它网络状态
	/**
	 * An unset state is null, which is distinct from 0, the value the comment gives as off.
	 */
	private Integer acc;//acc电门状态 1:on/0:off
	/**
	 * Doubles here default to 0.0, so a reading that was never set cannot be told apart from a
	 * real zero.
	 */
	private double totaldistance;//总里程
	private double speed;//当前速度
	private double coolwatertemperature;//冷却水温度
	private Integer revspeed;//发动机转速
	private double batteryvoltage;//电池电压
	private double currentoilmass;//当前油量
	private double curdata;//瞬时油耗
	private double totalusedoilmass;//总油耗
	/**
	 * Times are kept as strings; the bean does not parse or validate their format.
	 */
	private String enginestarttime;//发动机启动时间
	private String engineerrorcode;//发动机故障信息
	private String gpsdatetime;//GPS时间
	/**
	 * Paging defaults are the first page with 20 rows, kept until setCurrentPage or setPageSize
	 * changes them; those setters accept any int, including 0 or negatives.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	/**
	 * An int, so it starts at 0; validvalueString is a separate field that is not derived from it
	 * here, so callers must set both to keep them in step.
	 */
	private int validvalue;//GPS定位有效性
	private String validvalueString;
	//温度
	private double thermograph1_value;//挂车1
	/**
	 * The four trailer readings default to 0.0 and are set independently; there is no array, so a
	 * fifth trailer would need a new field and its own accessor pair.
	 */
	private double thermograph2_value;//挂车2
	private double thermograph3_value;//挂车3
	private double thermograph4_value;//挂车4
	//安全区域或者线路警告
	private ArrayList<VehicleHitch> hitch = new ArrayList<VehicleHitch>();
	/**
	 * 判断1号挂车和1号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;//5:偏离线路报警；
	 */
	private int no1_warning_state;
	/**
	 * 判断1号挂车和2号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	private int no2_warning_state;
	/**
	 * 判断1号挂车和3号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	private int no3_warning_state;
	/**
	 * 判断1号挂车和4号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	private int no4_warning_state;
	
	public Integer getGroupid() {
		return groupid;
	}
	public void setGroupid(Integer groupid) {
		this.groupid = groupid;
	}
	public String getBrandnumber() {
		return brandnumber;
	}
	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public Integer getNetstatus() {
		return netstatus;
	}
	public void setNetstatus(Integer netstatus) {
		this.netstatus = netstatus;
	}
	public Integer getOtherstatus() {
		return otherstatus;
	}
	public void setOtherstatus(Integer otherstatus) {
		this.otherstatus = otherstatus;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public Integer getAcc() {
		return acc;
	}
	public void setAcc(Integer acc) {
		this.acc = acc;
	}
	public double getTotaldistance() {
		return totaldistance;
	}
	public void setTotaldistance(double totaldistance) {
		this.totaldistance = totaldistance;
	}
	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public double getCoolwatertemperature() {
		return coolwatertemperature;
	}
	public void setCoolwatertemperature(double coolwatertemperature) {
		this.coolwatertemperature = coolwatertemperature;
	}
	public Integer getRevspeed() {
		return revspeed;
	}
	public void setRevspeed(Integer revspeed) {
		this.revspeed = revspeed;
	}
	public double getBatteryvoltage() {
		return batteryvoltage;
	}
	public void setBatteryvoltage(double batteryvoltage) {
		this.batteryvoltage = batteryvoltage;
	}
	public double getCurrentoilmass() {
		return currentoilmass;
	}
	public void setCurrentoilmass(double currentoilmass) {
		this.currentoilmass = currentoilmass;
	}
	public double getCurdata() {
		return curdata;
	}
	public void setCurdata(double curdata) {
		this.curdata = curdata;
	}
	public double getTotalusedoilmass() {
		return totalusedoilmass;
	}
	public void setTotalusedoilmass(double totalusedoilmass) {
		this.totalusedoilmass = totalusedoilmass;
	}
	public String getEnginestarttime() {
		return enginestarttime;
	}
	public void setEnginestarttime(String enginestarttime) {
		this.enginestarttime = enginestarttime;
	}
	public String getEngineerrorcode() {
		return engineerrorcode;
	}
	public void setEngineerrorcode(String engineerrorcode) {
		this.engineerrorcode = engineerrorcode;
	}
	/**
	 * @return the gpsdatetime
	 */
	public String getGpsdatetime() {
		return gpsdatetime;
	}
	/**
	 * @param gpsdatetime the gpsdatetime to set
	 */
	public void setGpsdatetime(String gpsdatetime) {
		this.gpsdatetime = gpsdatetime;
	}
	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * @return the brandnumberType
	 */
	public Integer getBrandnumberType() {
		return brandnumberType;
	}
	/**
	 * @param brandnumberType the brandnumberType to set
	 */
	public void setBrandnumberType(Integer brandnumberType) {
		this.brandnumberType = brandnumberType;
	}
	/**
	 * @return the driverNameType
	 */
	public Integer getDriverNameType() {
		return driverNameType;
	}
	/**
	 * @param driverNameType the driverNameType to set
	 */
	public void setDriverNameType(Integer driverNameType) {
		this.driverNameType = driverNameType;
	}
	/**
	 * @return the idcardType
	 */
	public Integer getIdcardType() {
		return idcardType;
	}
	/**
	 * @param idcardType the idcardType to set
	 */
	public void setIdcardType(Integer idcardType) {
		this.idcardType = idcardType;
	}
	/**
	 * @return the validvalue
	 */
	public int getValidvalue() {
		return validvalue;
	}
	/**
	 * @param validvalue the validvalue to set
	 */
	public void setValidvalue(int validvalue) {
		this.validvalue = validvalue;
	}
	/**
	 * @return the validvalueString
	 */
	public String getValidvalueString() {
		return validvalueString;
	}
	/**
	 * @param validvalueString the validvalueString to set
	 */
	public void setValidvalueString(String validvalueString) {
		this.validvalueString = validvalueString;
	}
	public double getThermograph1_value() {
		return thermograph1_value;
	}
	public void setThermograph1_value(double thermograph1Value) {
		thermograph1_value = thermograph1Value;
	}
	public double getThermograph2_value() {
		return thermograph2_value;
	}
	public void setThermograph2_value(double thermograph2Value) {
		thermograph2_value = thermograph2Value;
	}
	public double getThermograph3_value() {
		return thermograph3_value;
	}
	public void setThermograph3_value(double thermograph3Value) {
		thermograph3_value = thermograph3Value;
	}
	public double getThermograph4_value() {
		return thermograph4_value;
	}
	public void setThermograph4_value(double thermograph4Value) {
		thermograph4_value = thermograph4Value;
	}
	/**
	 * @return the hitch
	 */
	public ArrayList<VehicleHitch> getHitch() {
		// Returns the list itself, not a copy, so adding to the result changes this bean; it
		// starts as an empty list and is null only if setHitch was given null.
		return hitch;
	}
	/**
	 * @param hitch the hitch to set
	 */
	public void setHitch(ArrayList<VehicleHitch> hitch) {
		// Stores the caller's list reference, so later changes the caller makes to that list show
		// up here.
		this.hitch = hitch;
	}
	/**
	 * 判断1号挂车和1号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;//5:偏离线路报警；
	 */
	public int getNo1_warning_state() {
		// The field is an int, so a bean that never had it set reports 0, which the comment above
		// gives as the normal, no-alarm state.
		return no1_warning_state;
	}
	/**
	 * 判断1号挂车和1号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;//5:偏离线路报警；
	 */
	public void setNo1_warning_state(int no1_warning_state) {
		this.no1_warning_state = no1_warning_state;
	}
	/**
	 * 判断1号挂车和2号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public int getNo2_warning_state() {
		return no2_warning_state;
	}
	/**
	 * 判断1号挂车和2号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public void setNo2_warning_state(int no2_warning_state) {
		this.no2_warning_state = no2_warning_state;
	}
	/**
	 * 判断1号挂车和3号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public int getNo3_warning_state() {
		return no3_warning_state;
	}
	/**
	 * 判断1号挂车和3号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public void setNo3_warning_state(int no3_warning_state) {
		this.no3_warning_state = no3_warning_state;
	}
	/**
	 * 判断1号挂车和4号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public int getNo4_warning_state() {
		return no4_warning_state;
	}
	/**
	 * 判断1号挂车和4号区域状态
	 * 0:正常状态，未报警（离开区域报警或偏离线路报警）;1:进入报警;//2:离开报警;//3:离开语音报警;//4:离开并语音报警;5:偏离线路报警；
	 */
	public void setNo4_warning_state(int no4_warning_state) {
		this.no4_warning_state = no4_warning_state;
	}
	
}
