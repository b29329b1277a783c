// Stand-in for the Baidu search SDK's DrivingRouteLine: one straight line from start to
// terminal; distance the great-circle metres, duration that distance at 40 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

public class DrivingRouteLine {
	private final LatLng start;
	private final LatLng terminal;
	private final int distance;

	DrivingRouteLine(LatLng start, LatLng terminal) {
		this.start = start;
		this.terminal = terminal;
		this.distance = (int) Math.round(PlaceTable.distance(start, terminal));
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds, at 40 km/h. */
	public int getDuration() {
		return (int) Math.round(distance * 3600.0 / 40000);
	}

	/** Where the line starts (stand-in only, for DrivingRouteOverlay). */
	public LatLng getStartLocation() {
		return start;
	}

	/** Where the line ends (stand-in only, for DrivingRouteOverlay). */
	public LatLng getTerminalLocation() {
		return terminal;
	}
}
