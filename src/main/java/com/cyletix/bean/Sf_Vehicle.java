/*
 * Holds one vehicle record as plain fields with getters and setters. It covers ownership ids,
 * plate and registration data, device and SIM data, engine and drivetrain specs, fuel, maintenance
 * and route links, and model details, plus paging values for list queries. Most accessors store
 * and return the field unchanged. The four Date fields differ: their setters take a Date, but
 * their getters return a String formatted as yyyy-MM-dd HH:mm:ss, or null when unset. The separate
 * buyDateStr and regdateStr strings are not derived from buyDate or regdate.
 */
package com.cyletix.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 车辆信息
 */
public class Sf_Vehicle {
	/**
	 * 唯一标识
	 */
	private Integer oid;
	/**
	 * 公司oid
	 */
	private String companyid;
	/**
	 * 车牌号码
	 */
	private String vname;
	/**
	 * 品牌颜色
	 */
	private String brandcolorid;
	/**
	 * 省oid
	 */
	private String tradeoid;
	/**
	 * 终端型号
	 */
	private String terminalunittypeoid;
	/**
	 * 通讯运营商
	 */
	private String gprscsoid;
	/**
	 * 市oid
	 */
	private String cityid;
	/**
	 * 区县oid
	 */
	private String countyid;
	/**
	 * 车辆公司名称
	 */
	private String groupName;
	/**
	 * 从多少开始
	 */
	private Integer fromNum;
	/**
	 * 到多少
	 */
	private Integer toNum;
	/**
	 * 当前页
	 */
	private Integer currentPage;
	/**
	 * 每页显示多少
	 */
	private Integer pageSize;

	/**
	 * Plain text kept apart from buyDate; getBuyDate formats the Date field and never reads this
	 * one.
	 */
	private String buyDateStr;

	/**
	 * Also independent: getRegdate formats the regdate Date field and never reads this string.
	 */
	private String regdateStr;
	/**
	 * SIM卡号
	 */
	private String simcode;
	/**
	 * 品牌类型
	 */
	private String brandnumber;
	/**
	 * 发动机号
	 */
	private String enginecode;
	/**
	 * 车架号
	 */
	private String vincode;
	/**
	 * 手机号
	 */
	private String mobilenumber;
	/**
	 * 厂商名称
	 */
	private String manufacturer;
	/**
	 * 品牌
	 */
	private String brand;

	/**
	 * 车辆公司oid
	 */
	private Integer groupid;
	/**
	 * 设备厂商
	 */
	private String devicemanufacturer;

	/**
	 * Plain string with no formatting or checks; the value passes through unchanged.
	 */
	private String sequencenumber;
	/**
	 * 购置日期
	 */
	private Date buyDate;
	/**
	 * 注册时间
	 */
	private Date regdate;

	private String deviceName;
	/**
	 * 发动机型号
	 */
	private String enginemodel;
	/**
	 * 变速类型
	 */
	private String transmissionType;
	/**
	 * 后桥型式
	 */
	private String rearAxleType;
	/**
	 * 后桥速比
	 */
	private String rearAxleTransmissionRatio;
	/**
	 * 车辆类型
	 */
	private String deviceType;
	/**
	 * 车辆自编号
	 */
	private String vehicleselfnumber;
	/**
	 * 变速箱速比
	 */
	private String transmissionSpeed;
	/**
	 * 资产编号
	 */
	private String assetCoding;
	/**
	 * 财务编码
	 */
	private String financialCode;
	/**
	 * 车辆保养周期oid
	 */
	private Integer maintenanceId;
	/**
	 * 车辆保养周期名
	 */
	private String maintenanceName;

	/**
	 * 车辆线路oid
	 */
	private Integer lineId;
	/**
	 * 车辆线路名称
	 */
	private String lineName;

	/**
	 * 百公里油耗
	 */
	private String fuelConsumption;

	// 车辆是否上线
	private String netStatus;

	// SIM卡通讯服务商
	private String gprscsName;

	/**
	 * simCarDid and simcardid below are two distinct fields with their own accessors; setting one
	 * leaves the other unchanged.
	 */
	private String simCarDid;

	// 油类型
	private Integer oilType;

	private String simcardid;

	// 油价
	private String oilsPrice;

	private String oilcardpincode;

	/**
	 * 发票流程申请状态
	 */
	private int applystate;

	/**
	 * Both service time fields follow the same Date-in, String-out pattern as buyDate.
	 */
	private Date serveBeginTime;
	private Date serveEndTime;

	/**
	 * 车辆年份
	 */
	private String brandmodel_nf;
	/**
	 * 车型详细
	 */
	private String brandmodel_detail;
	/**
	 * 车辆型号
	 */
	private String brandmodel;
	/**
	 * 排量
	 */
	private String displacement;
	/**
	 * 等级
	 */
	private String grade;
	/**
	 * 款型
	 */
	private String style;

	/**
	 * Kept as a string; nothing here maps it to a boolean online flag.
	 */
	public String getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(String netStatus) {
		this.netStatus = netStatus;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getOilcardpincode() {
		return oilcardpincode;
	}

	public void setOilcardpincode(String oilcardpincode) {
		this.oilcardpincode = oilcardpincode;
	}

	public String getDevicemanufacturer() {
		return devicemanufacturer;
	}

	/**
	 * The parameter is spelled deviceManufacturer while the field is devicemanufacturer; the
	 * getter and setter still read and write the same field.
	 */
	public void setDevicemanufacturer(String deviceManufacturer) {
		this.devicemanufacturer = deviceManufacturer;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Integer ids such as oid, groupid, maintenanceId and lineId stay null until set, unlike
	 * applystate, which is a primitive starting at 0.
	 */
	public Integer getOid() {
		return oid;
	}

	public void setOid(Integer oid) {
		this.oid = oid;
	}

	public Integer getGroupid() {
		return groupid;
	}

	public void setGroupid(Integer groupid) {
		this.groupid = groupid;
	}

	public String getSimcode() {
		return simcode;
	}

	public void setSimcode(String simcode) {
		this.simcode = simcode;
	}

	public String getBrandnumber() {
		return brandnumber;
	}

	public void setBrandnumber(String brandnumber) {
		this.brandnumber = brandnumber;
	}

	public String getEnginecode() {
		return enginecode;
	}

	public void setEnginecode(String enginecode) {
		this.enginecode = enginecode;
	}

	public String getVincode() {
		return vincode;
	}

	public void setVincode(String vincode) {
		this.vincode = vincode;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSequencenumber() {
		return sequencenumber;
	}

	public void setSequencenumber(String sequencenumber) {
		this.sequencenumber = sequencenumber;
	}

	/**
	 * Held as text, so no numeric conversion or unit check happens here.
	 */
	public String getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(String fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}

	/**
	 * Builds a new SimpleDateFormat on each call. That class holds mutable state and is not
	 * thread-safe, so a per-call instance avoids sharing one. It uses the default time zone, and
	 * HH is the 24-hour clock, so a time of 3:05:09 PM renders as "15:05:09".
	 */
	public String getBuyDate() {
		if (buyDate != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return format.format(buyDate);
		} else {
			// Returns null rather than an empty string when unset, so callers that display the
			// value need a null check.
			return null;
		}
	}

	/**
	 * Takes a Date while getBuyDate returns a String, so a value read from the getter must be
	 * parsed before it can be passed back here.
	 */
	public void setBuyDate(Date buyDate) {
		this.buyDate = buyDate;
	}

	/**
	 * Uses the same per-call formatter and pattern as getBuyDate, applied to regdate.
	 */
	public String getRegdate() {
		if (regdate != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return format.format(regdate);
		} else {
			return null;
		}
	}

	public void setRegdate(Date regdate) {
		this.regdate = regdate;
	}

	public String getEnginemodel() {
		return enginemodel;
	}

	public void setEnginemodel(String enginemodel) {
		this.enginemodel = enginemodel;
	}

	public String getTransmissionType() {
		return transmissionType;
	}

	public void setTransmissionType(String transmissionType) {
		this.transmissionType = transmissionType;
	}

	public String getRearAxleType() {
		return rearAxleType;
	}

	public void setRearAxleType(String rearAxleType) {
		this.rearAxleType = rearAxleType;
	}

	public String getVehicleselfnumber() {
		return vehicleselfnumber;
	}

	public void setVehicleselfnumber(String vehicleselfnumber) {
		this.vehicleselfnumber = vehicleselfnumber;
	}

	public String getRearAxleTransmissionRatio() {
		return rearAxleTransmissionRatio;
	}

	public void setRearAxleTransmissionRatio(String rearAxleTransmissionRatio) {
		this.rearAxleTransmissionRatio = rearAxleTransmissionRatio;
	}

	public String getTransmissionSpeed() {
		return transmissionSpeed;
	}

	public void setTransmissionSpeed(String transmissionSpeed) {
		this.transmissionSpeed = transmissionSpeed;
	}

	public String getAssetCoding() {
		return assetCoding;
	}

	public void setAssetCoding(String assetCoding) {
		this.assetCoding = assetCoding;
	}

	public String getFinancialCode() {
		return financialCode;
	}

	public void setFinancialCode(String financialCode) {
		this.financialCode = financialCode;
	}

	public Integer getMaintenanceId() {
		return maintenanceId;
	}

	public void setMaintenanceId(Integer maintenanceId) {
		this.maintenanceId = maintenanceId;
	}

	public String getMaintenanceName() {
		return maintenanceName;
	}

	public void setMaintenanceName(String maintenanceName) {
		this.maintenanceName = maintenanceName;
	}

	public Integer getLineId() {
		return lineId;
	}

	public void setLineId(Integer lineId) {
		this.lineId = lineId;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns whatever was last set, which can be null even when buyDate holds a value.
	 */
	public String getBuyDateStr() {
		return buyDateStr;
	}

	public void setBuyDateStr(String buyDateStr) {
		this.buyDateStr = buyDateStr;
	}

	public String getRegdateStr() {
		return regdateStr;
	}

	public void setRegdateStr(String regdateStr) {
		this.regdateStr = regdateStr;
	}

	/**
	 * fromNum, toNum, currentPage and pageSize are stored separately, and nothing here derives one
	 * from another. For page 3 with size 10, for example, the caller must also set fromNum and
	 * toNum itself.
	 */
	public Integer getFromNum() {
		return fromNum;
	}

	public void setFromNum(Integer fromNum) {
		this.fromNum = fromNum;
	}

	public Integer getToNum() {
		return toNum;
	}

	public void setToNum(Integer toNum) {
		this.toNum = toNum;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getBrandcolorid() {
		return brandcolorid;
	}

	public void setBrandcolorid(String brandcolorid) {
		this.brandcolorid = brandcolorid;
	}

	public String getTradeoid() {
		return tradeoid;
	}

	public void setTradeoid(String tradeoid) {
		this.tradeoid = tradeoid;
	}

	public String getTerminalunittypeoid() {
		return terminalunittypeoid;
	}

	public void setTerminalunittypeoid(String terminalunittypeoid) {
		this.terminalunittypeoid = terminalunittypeoid;
	}

	public String getGprscsoid() {
		return gprscsoid;
	}

	public void setGprscsoid(String gprscsoid) {
		this.gprscsoid = gprscsoid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCountyid() {
		return countyid;
	}

	public void setCountyid(String countyid) {
		this.countyid = countyid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getGprscsName() {
		return gprscsName;
	}

	public void setGprscsName(String gprscsName) {
		this.gprscsName = gprscsName;
	}

	public String getSimCarDid() {
		return simCarDid;
	}

	public void setSimCarDid(String simCarDid) {
		this.simCarDid = simCarDid;
	}

	/**
	 * Integer code, null until set; nothing here maps it to an oil name.
	 */
	public Integer getOilType() {
		return oilType;
	}

	public void setOilType(Integer oilType) {
		this.oilType = oilType;
	}

	public String getSimcardid() {
		return simcardid;
	}

	public void setSimcardid(String simcardid) {
		this.simcardid = simcardid;
	}

	/**
	 * Price kept as text; no numeric parsing or rounding happens here.
	 */
	public String getOilsPrice() {
		return oilsPrice;
	}

	public void setOilsPrice(String oilsPrice) {
		this.oilsPrice = oilsPrice;
	}

	/**
	 * Primitive int, so an unset state reads as 0 rather than null.
	 */
	public int getApplystate() {
		return applystate;
	}

	public void setApplystate(int applystate) {
		this.applystate = applystate;
	}

	/**
	 * Formats serveBeginTime the same way as getBuyDate and returns null when it is unset.
	 */
	public String getServeBeginTime() {
		if (serveBeginTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return format.format(serveBeginTime);
		} else {
			return null;
		}
	}

	/**
	 * Takes a Date while the matching getter returns a formatted String.
	 */
	public void setServeBeginTime(Date serveBeginTime) {
		this.serveBeginTime = serveBeginTime;
	}

	/**
	 * Same for serveEndTime; begin and end are never checked against each other.
	 */
	public String getServeEndTime() {
		if (serveEndTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return format.format(serveEndTime);
		} else {
			return null;
		}
	}

	public void setServeEndTime(Date serveEndTime) {
		this.serveEndTime = serveEndTime;
	}

	public String getBrandmodel_nf() {
		return brandmodel_nf;
	}

	public void setBrandmodel_nf(String brandmodel_nf) {
		this.brandmodel_nf = brandmodel_nf;
	}

	public String getBrandmodel_detail() {
		return brandmodel_detail;
	}

	public void setBrandmodel_detail(String brandmodel_detail) {
		this.brandmodel_detail = brandmodel_detail;
	}

	public String getBrandmodel() {
		return brandmodel;
	}

	public void setBrandmodel(String brandmodel) {
		this.brandmodel = brandmodel;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
