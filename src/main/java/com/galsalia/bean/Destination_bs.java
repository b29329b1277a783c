/*
 * Plain holder pairing a destination name with the reason for the trip, both strings read and
 * written through accessors.
 */
package com.galsalia.bean;

/**
 * 一段目的地：地点名称和用车事由
 */
public class Destination_bs {
	private String name;// 目的地
	private String carbecause;// 用车事由

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCarbecause() {
		return carbecause;
	}
	public void setCarbecause(String carbecause) {
		this.carbecause = carbecause;
	}
}
