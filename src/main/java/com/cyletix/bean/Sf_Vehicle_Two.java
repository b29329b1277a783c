/*
 * Holds a shorter vehicle record of ten fields with plain getters and setters that store and
 * return values unchanged, with no formatting or checks.
 */
package com.cyletix.bean;

/**
 * 车辆信息
 */
public class Sf_Vehicle_Two {
	/**
	 * Unlike Sf_Vehicle, whose oid is an Integer, this oid is a String, so moving values between
	 * the two classes needs parsing or conversion.
	 */
	private String oid;
	/**
	 * 厂商
	 */
	private String manufacturer;
	/**
	 * 型号
	 */
	private String vehicleMode;

	/**
	 * 品牌
	 */
	private String brandNumber;
	/**
	 * 车架号
	 */
	private String vinCode;

	/**
	 * 车型
	 */
	private String brandmodel_Detail;

	/**
	 * 油类型
	 */
	private String oilName;
	/**
	 * 车组id
	 */
	private Integer groupId;
	/**
	 * 车组名称
	 */
	private String groupName;
	/**
	 * 发动机号
	 */
	private String engineCode;

	/**
	 * groupId is an Integer and reads null until set; groupName is stored separately and is not
	 * looked up from it.
	 */
	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getBrandNumber() {
		return brandNumber;
	}

	public void setBrandNumber(String brandNumber) {
		this.brandNumber = brandNumber;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getEngineCode() {
		return engineCode;
	}

	public void setEngineCode(String engineCode) {
		this.engineCode = engineCode;
	}

	public String getVinCode() {
		return vinCode;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBrandmodel_Detail() {
		return brandmodel_Detail;
	}

	public void setBrandmodel_Detail(String brandmodel_Detail) {
		this.brandmodel_Detail = brandmodel_Detail;
	}

	public String getOilName() {
		return oilName;
	}

	public void setOilName(String oilName) {
		this.oilName = oilName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * vehicleMode and brandmodel_Detail are separate fields, and neither is derived from the
	 * other.
	 */
	public String getVehicleMode() {
		return vehicleMode;
	}

	public void setVehicleMode(String vehicleMode) {
		this.vehicleMode = vehicleMode;
	}

}
