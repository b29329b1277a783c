/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Detection (车辆检测). Stands in for
 * the gateway's vehicle detail /VehicleDetection_findVehicleByBrandnumber (a vehicle's detection
 * record: manufacturer, brandmodel_Detail, vinCode, vehicleMode, engineCode, oilName of the seed's
 * vehicle; fields of com.cyletix.bean.Sf_Vehicle_Two) and its OBD state /VehicleDetection_getOBDstate
 * (the fault entries the seed's "faults" holds per vehicle oid, codes of the app's raw/obd catalogue;
 * fields of com.cyletix.bean.StatusMonitoring and VehicleHitch).
 */
package com.fentatro.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DetectionServices {

	static void register() {
		// 车辆详细信息：按车牌（应用自己编码过一次）；该车没有检测档案（vinCode）时回答 NoData
		Gateway.services.put("/VehicleDetection_findVehicleByBrandnumber", f -> {
			JsonObject v = Gateway.find("vehicles", "brandnumber", Gateway.twice(f.get("brandnumber")));
			if (v == null || Gateway.str(v, "vinCode").isEmpty()) {
				return "NoData";
			}
			JsonObject o = new JsonObject();
			o.add("oid", v.get("oid"));
			o.add("brandNumber", v.get("brandnumber"));
			for (String k : new String[] { "manufacturer", "brandmodel_Detail", "vinCode", "vehicleMode", "engineCode",
					"oilName", "groupName" }) {
				o.add(k, v.get(k));
			}
			o.addProperty("groupId", Integer.valueOf(Gateway.str(v, "groupid")));
			return o.toString();
		});
		// OBD检测结果：该组该车牌的车辆的故障（name 与 hitchCode 同为故障码）；无此车或无检测数据时回答 []
		Gateway.services.put("/VehicleDetection_getOBDstate", f -> {
			String plate = Gateway.twice(f.get("brandnumber"));
			JsonArray a = new JsonArray();
			for (JsonObject v : Gateway.each("vehicles")) {
				JsonElement faults = Gateway.store.getAsJsonObject("faults").get(Gateway.str(v, "oid"));
				if (!Gateway.str(v, "brandnumber").equals(plate) || !Gateway.str(v, "groupid").equals(f.get("groupid"))
						|| faults == null) {
					continue;
				}
				JsonArray hitch = new JsonArray();
				for (JsonElement e : faults.getAsJsonArray()) {
					JsonObject h = e.getAsJsonObject().deepCopy();
					h.add("name", h.get("hitchCode"));
					hitch.add(h);
				}
				JsonObject s = new JsonObject();
				s.add("brandnumber", v.get("brandnumber"));
				s.addProperty("groupid", Integer.valueOf(Gateway.str(v, "groupid")));
				s.addProperty("netstatus", "离线".equals(Gateway.str(v, "netstatus")) ? 0 : 1);
				s.add("hitch", hitch);
				a.add(s);
			}
			return a.toString();
		});
	}
}
