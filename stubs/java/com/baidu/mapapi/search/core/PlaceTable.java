// Not part of the Baidu SDK: the place table the search stand-ins answer from (name, city,
// address, lat, lng), and the great-circle distance they use.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PlaceTable {
	public static final String[][] PLACES = {
		{ "天安门广场", "北京", "北京市东城区东长安街", "39.9151", "116.4040" },
		{ "北京西站", "北京", "北京市丰台区莲花池东路118号", "39.9013", "116.3279" },
		{ "北京南站", "北京", "北京市丰台区永外大街车站路12号", "39.8711", "116.3851" },
		{ "中关村", "北京", "北京市海淀区中关村大街27号", "39.9890", "116.3162" },
		{ "首都国际机场", "北京", "北京市顺义区首都机场路", "40.0851", "116.6033" },
		{ "天津站", "天津", "天津市河北区新纬路1号", "39.1422", "117.2168" },
		{ "天津西站", "天津", "天津市红桥区西青道2号", "39.1646", "117.1698" },
		{ "天津滨海国际机场", "天津", "天津市东丽区机场大道", "39.1311", "117.3621" },
	};

	public static LatLng location(String[] place) {
		return new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
	}

	/** Great-circle distance in metres (haversine, earth radius 6371 km). */
	public static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
