/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Playback. Stands in for the
 * gateway's track query /PlayBack_findHF over the seed's "tracks" points (fields of
 * com.garneto.bean.PlayBack; x longitude, y latitude, gpsdatetime "yyyy-MM-dd HH:mm:ss").
 */
package com.fentatro.gateway;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PlaybackServices {

	static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm");
	static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register() {
		// The points of vehicle vehiclesId from startsTime to endTime ("yyyy-MM-dd H:mm", both
		// inclusive) in time order, each with the vehicle's plate and group; "[]" for none or bad times.
		Gateway.services.put("/PlayBack_findHF", f -> {
			LocalDateTime from, to;
			try {
				from = LocalDateTime.parse(f.get("startsTime").trim(), ASKED);
				to = LocalDateTime.parse(f.get("endTime").trim(), ASKED);
			} catch (RuntimeException e) {
				return "[]";
			}
			JsonObject v = Gateway.find("vehicles", "oid", f.get("vehiclesId"));
			List<JsonObject> points = new ArrayList<JsonObject>();
			for (JsonObject p : Gateway.each("tracks")) {
				LocalDateTime t = LocalDateTime.parse(Gateway.str(p, "gpsdatetime"), STORED);
				if (Gateway.str(p, "vehicleoid").equals(f.get("vehiclesId")) && !t.isBefore(from) && !t.isAfter(to)) {
					points.add(p);
				}
			}
			points.sort((a, b) -> Gateway.str(a, "gpsdatetime").compareTo(Gateway.str(b, "gpsdatetime")));
			JsonArray a = new JsonArray();
			for (JsonObject p : points) {
				JsonObject o = p.deepCopy();
				o.add("brandnumber", v.get("brandnumber"));
				o.add("groupName", v.get("groupName"));
				a.add(o);
			}
			return a.toString();
		});
	}
}
