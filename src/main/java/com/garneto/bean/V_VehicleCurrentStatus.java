/*
 * Holds the current state of one vehicle: identity, group, driver, position, GPS and network
 * status, device statuses, engine and fuel readings, four thermograph values and four warning
 * states. Every accessor stores or returns its field unchanged, with no validation or conversion.
 * Unlike PlayBack it does not implement Serializable and has no toString, so Java serialization of
 * an instance fails and printing it gives only the default Object form.
 */
package com.garneto.bean;

/**
 * 功能 : 表车辆状态
 *
 */
public class V_VehicleCurrentStatus {
	/**
	 * A String id, the same type as vehicleoid in PlayBack, so records from the two beans can be
	 * matched by string equality.
	 */
	private String vehicleoid;
	private String brandNumber;
	private String groupName;// 车队
	private String mobileNumber;
	private String style;
	private String color;
	/**
	 * driver and driverName are separate fields with separate accessors; setting one leaves the
	 * other unchanged, so a caller must set whichever one its readers use.
	 */
	private String driver;// 驾驶员
	private String driverName;// 驾驶员
	private String proposer;// 托运方
	private String destination;// 目的地
	/**
	 * Longitude and latitude are kept as strings; any numeric use needs parsing, and an unset
	 * value stays null.
	 */
	private String longitude;// 经度
	private String latitude;// 纬度
	/**
	 * Status values here are strings, whereas PlayBack keeps transaction, load and GPS status as
	 * ints; moving data between the two needs an explicit conversion.
	 */
	private String transactionStatus;// 电子运单状态
	private String loadStatus; // 空重车状态
	private String gpsDateTime;// GPS时间
	private String netStatus;// 在线状态
	private String gpsStatus;// GPS状态
	private String accStatus;
	private String electricStatus;
	/**
	 * speed and direction are primitive ints, so an unset value reads as 0, indistinguishable from
	 * a real zero reading.
	 */
	private int speed;
	private int direction;
	private String doorStatus;
	private String jjqStatus;
	private String fwpjaStatus;
	private String ledStatus;
	private String lcdStatus;
	private String cameraStatus;
	private String gunStatus;
	/**
	 * Although it holds a count, this is a String, so it must be parsed before any comparison; an
	 * unset value is null, not zero.
	 */
	private String countNotOverroutelog;// 电子运单超差条数
	/**
	 * totalDistance and gpstotalDistance are independent doubles, each defaulting to 0.0; nothing
	 * here keeps them consistent with each other.
	 */
	private double totalDistance;// 总里程
	private double gpstotalDistance;// 总里程
	private String enginestarttime;
	private String engineerrorcode;
	private String coolwatertemperature;
	/**
	 * Battery voltage and both oil masses are doubles defaulting to 0.0, while enginestarttime,
	 * engineerrorcode and coolwatertemperature are strings defaulting to null.
	 */
	private double batteryvoltage;
	private double currentoilmass;
	private double totalusedoilmass;
	/**
	 * The numeric validvalue and validvalueString are set separately; neither setter updates the
	 * other, so the two can disagree.
	 */
	private int validvalue;
	private String validvalueString;
	/**
	 * Defaults to 0; nothing in this class increments it, so it changes only through setCount.
	 */
	private int count;
	/**
	 * The four thermograph readings are doubles defaulting to 0.0, so an unset sensor reads 0.0
	 * rather than absent.
	 */
	private double thermograph1_value;
	private double thermograph2_value;
	private double thermograph3_value;
	private double thermograph4_value;
	/**
	 * The four warning states are ints defaulting to 0, set and read independently of the
	 * thermograph values.
	 */
	private int no1_warning_state;
	private int no2_warning_state;
	private int no3_warning_state;
	private int no4_warning_state;

	public String getVehicleoid() {
		return vehicleoid;
	}

	public void setVehicleoid(String vehicleoid) {
		this.vehicleoid = vehicleoid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getBrandNumber() {
		return brandNumber;
	}

	/**
	 * The property name is brandNumber here but brandnumber in PlayBack and Vehicle; under
	 * JavaBeans naming, name-based mapping treats these as different properties.
	 */
	public void setBrandNumber(String brandNumber) {
		this.brandNumber = brandNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(String loadStatus) {
		this.loadStatus = loadStatus;
	}

	public String getGpsDateTime() {
		return gpsDateTime;
	}

	/**
	 * Stored exactly as given: unlike PlayBack.setGpsdatetime, this does not strip a trailing
	 * ".0", so the same source time can differ in form between the two beans.
	 */
	public void setGpsDateTime(String gpsDateTime) {
		this.gpsDateTime = gpsDateTime;
	}

	public String getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(String netStatus) {
		this.netStatus = netStatus;
	}

	public String getGpsStatus() {
		return gpsStatus;
	}

	public void setGpsStatus(String gpsStatus) {
		this.gpsStatus = gpsStatus;
	}

	public String getAccStatus() {
		return accStatus;
	}

	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}

	public String getElectricStatus() {
		return electricStatus;
	}

	public void setElectricStatus(String electricStatus) {
		this.electricStatus = electricStatus;
	}

	public String getDoorStatus() {
		return doorStatus;
	}

	public void setDoorStatus(String doorStatus) {
		this.doorStatus = doorStatus;
	}

	public String getJjqStatus() {
		return jjqStatus;
	}

	public void setJjqStatus(String jjqStatus) {
		this.jjqStatus = jjqStatus;
	}

	public String getFwpjaStatus() {
		return fwpjaStatus;
	}

	public void setFwpjaStatus(String fwpjaStatus) {
		this.fwpjaStatus = fwpjaStatus;
	}

	public String getLedStatus() {
		return ledStatus;
	}

	public void setLedStatus(String ledStatus) {
		this.ledStatus = ledStatus;
	}

	public String getLcdStatus() {
		return lcdStatus;
	}

	public void setLcdStatus(String lcdStatus) {
		this.lcdStatus = lcdStatus;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public String getCameraStatus() {
		return cameraStatus;
	}

	public void setCameraStatus(String cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getGunStatus() {
		return gunStatus;
	}

	public void setGunStatus(String gunStatus) {
		this.gunStatus = gunStatus;
	}

	public String getCountNotOverroutelog() {
		return countNotOverroutelog;
	}

	public void setCountNotOverroutelog(String countNotOverroutelog) {
		this.countNotOverroutelog = countNotOverroutelog;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	/**
	 * Overwrites the stored value outright with no accumulation, so callers pass the full total
	 * each time.
	 */
	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public double getGpstotalDistance() {
		return gpstotalDistance;
	}

	public void setGpstotalDistance(double gpstotalDistance) {
		this.gpstotalDistance = gpstotalDistance;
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

	public String getCoolwatertemperature() {
		return coolwatertemperature;
	}

	public void setCoolwatertemperature(String coolwatertemperature) {
		this.coolwatertemperature = coolwatertemperature;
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

	public double getTotalusedoilmass() {
		return totalusedoilmass;
	}

	public void setTotalusedoilmass(double totalusedoilmass) {
		this.totalusedoilmass = totalusedoilmass;
	}

	public int getValidvalue() {
		return validvalue;
	}

	public void setValidvalue(int validvalue) {
		this.validvalue = validvalue;
	}

	public String getValidvalueString() {
		return validvalueString;
	}

	public void setValidvalueString(String validvalueString) {
		this.validvalueString = validvalueString;
	}

	public double getThermograph1_value() {
		return thermograph1_value;
	}

	public void setThermograph1_value(double thermograph1_value) {
		this.thermograph1_value = thermograph1_value;
	}

	public double getThermograph2_value() {
		return thermograph2_value;
	}

	public void setThermograph2_value(double thermograph2_value) {
		this.thermograph2_value = thermograph2_value;
	}

	public double getThermograph3_value() {
		return thermograph3_value;
	}

	public void setThermograph3_value(double thermograph3_value) {
		this.thermograph3_value = thermograph3_value;
	}

	public double getThermograph4_value() {
		return thermograph4_value;
	}

	public void setThermograph4_value(double thermograph4_value) {
		this.thermograph4_value = thermograph4_value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	public int getNo1_warning_state() {
		return no1_warning_state;
	}

	public void setNo1_warning_state(int no1_warning_state) {
		this.no1_warning_state = no1_warning_state;
	}

	public int getNo2_warning_state() {
		return no2_warning_state;
	}

	public void setNo2_warning_state(int no2_warning_state) {
		this.no2_warning_state = no2_warning_state;
	}

	public int getNo3_warning_state() {
		return no3_warning_state;
	}

	public void setNo3_warning_state(int no3_warning_state) {
		this.no3_warning_state = no3_warning_state;
	}

	public int getNo4_warning_state() {
		return no4_warning_state;
	}

	public void setNo4_warning_state(int no4_warning_state) {
		this.no4_warning_state = no4_warning_state;
	}

	/**
	 * Returns driverName only; getDriver returns the separate driver field.
	 */
	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
}
