// Stand-in for the Baidu overlayutil DrivingRouteOverlay: puts a route's line and its start and
// terminal markers on the map, and centres the map on the route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

public class DrivingRouteOverlay {
	private final BaiduMap map;
	private DrivingRouteLine line;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	public void addToMap() {
		if (line == null) {
			return;
		}
		map.addOverlay(new PolylineOptions().points(
				Arrays.asList(line.getStartLocation(), line.getTerminalLocation())));
		map.addOverlay(new MarkerOptions().position(line.getStartLocation()).title("起点"));
		map.addOverlay(new MarkerOptions().position(line.getTerminalLocation()).title("终点"));
	}

	public void zoomToSpan() {
		if (line == null) {
			return;
		}
		LatLng a = line.getStartLocation();
		LatLng b = line.getTerminalLocation();
		map.animateMapStatus(MapStatusUpdateFactory.newLatLng(
				new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
	}
}
