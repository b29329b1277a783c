/*
 * Plain holder for the two ends of a route: the current position and the destination, each as a
 * latitude and a longitude. All four are strings, so callers must parse them before computing
 * distances or building map coordinates, and they stay null until set.
 */
package com.galsalia.bean;

/**
 * 路线规划的起点（车辆当前位置）和终点（目的地）经纬度
 */
public class RoutePlanInfo {
	private String currentLatitude;
	private String currentLongitude;
	private String destinationLatitude;
	private String destinationLongitude;

	public String getCurrentLatitude() {
		return currentLatitude;
	}
	public void setCurrentLatitude(String currentLatitude) {
		this.currentLatitude = currentLatitude;
	}
	public String getCurrentLongitude() {
		return currentLongitude;
	}
	public void setCurrentLongitude(String currentLongitude) {
		this.currentLongitude = currentLongitude;
	}
	public String getDestinationLatitude() {
		return destinationLatitude;
	}
	public void setDestinationLatitude(String destinationLatitude) {
		this.destinationLatitude = destinationLatitude;
	}
	public String getDestinationLongitude() {
		return destinationLongitude;
	}
	public void setDestinationLongitude(String destinationLongitude) {
		this.destinationLongitude = destinationLongitude;
	}
}
