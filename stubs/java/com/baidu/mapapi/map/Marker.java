// Stand-in for the Baidu map SDK's Marker: a point overlay with its position and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private LatLng position;
	private final String title;

	Marker(LatLng position, String title) {
		this.position = position;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/** The title given in MarkerOptions (stand-in only). */
	public String getTitle() {
		return title;
	}
}
