/*
 * Plain holder for one vehicle fault record: the system it belongs to, two code fields, the
 * symptom, the cause and the repair advice. Every field is a string that stays null until set, and
 * this class neither checks nor converts any of them.
 */
package com.cyletix.bean;

/**
 * 车辆故障：所属系统（车身、动力、底盘、电器）、故障码及其现象、原因和建议
 */
public class VehicleHitch {
	private String vName;// 系统名称
	private String name;// 故障码
	private String hitchCode;// 故障码
	private String phenomenon;// 故障现象
	private String cause;// 故障原因
	private String propose;// 维修建议

	public String getvName() {
		return vName;
	}
	public void setvName(String vName) {
		this.vName = vName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHitchCode() {
		return hitchCode;
	}
	public void setHitchCode(String hitchCode) {
		this.hitchCode = hitchCode;
	}
	public String getPhenomenon() {
		return phenomenon;
	}
	public void setPhenomenon(String phenomenon) {
		this.phenomenon = phenomenon;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getPropose() {
		return propose;
	}
	public void setPropose(String propose) {
		this.propose = propose;
	}
}
