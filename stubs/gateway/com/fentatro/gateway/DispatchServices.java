/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Dispatch, standing in for the
 * gateway's hand-out and take-back side that the 派车 tab's 派车检查, 还车检查, 还车记录, 派车状态 and
 * 结束用车 screens and the 任务 tab call: odometer, driver signature, dispatch check, route of a request,
 * cars out, return check, return records, open dispatches per vehicle, own approved requests, end of
 * use, driver tasks.
 *
 * It works on the store layout SendCarServices describes ("sendcars", "checkcars", "tasks"):
 * - the dispatch check fills the approval's check record (checkperson(id), driver(id), startKM,
 *   givegoods, giveVehicleCondition, checktime, isback 0, scratch, tyre) and marks its request handed
 *   out (isCheck and identification "1");
 * - the return check fills backKM, backgoods, backVehicleCondition, backcheckperson(id), backtime,
 *   isback 1, scratch, tyre, sets the vehicle's odometer to backKM and ends the request;
 * - ending use ends the request: isBack "1", status "4" (结束).
 * scratch is 1 when the last condition names scratches (车身有划痕), tyre (a fault) is 1 when it names
 * any other defect. Times are "yyyy-MM-dd HH:mm:ss".
 */
package com.fentatro.gateway;

import static com.fentatro.gateway.Gateway.TRUE;
import static com.fentatro.gateway.Gateway.each;
import static com.fentatro.gateway.Gateway.find;
import static com.fentatro.gateway.Gateway.one;
import static com.fentatro.gateway.Gateway.services;
import static com.fentatro.gateway.Gateway.str;
import static com.fentatro.gateway.Gateway.twice;
import static com.fentatro.gateway.SendCarServices.FALSE;
import static com.fentatro.gateway.SendCarServices.blank;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class DispatchServices {

	static final String[] DEFECTS = { "车辆挡风玻璃有破损", "后视镜破损", "雨刮器无法正常工作", "车灯无法正常工作" };

	static void register() {
		// the odometer of a vehicle, as text ("" for an unknown plate)
		services.put("/CheckCar_findVehicleTotalDistance", f -> {
			JsonObject v = find("vehicles", "brandnumber", twice(f.get("brandnumber")));
			return v == null ? "" : "\"" + str(v, "distance") + "\"";
		});
		// a driver signs with account (id or name) and password: the driver, or "" when refused
		services.put("/User_checkDriver", f -> {
			String login = f.getOrDefault("loginName", "");
			for (JsonObject u : each("users")) {
				if ((str(u, "id").equals(login) || str(u, "name").equals(login)) && !login.isEmpty()
						&& str(u, "passWord").equals(f.get("passWord")) && "1".equals(str(u, "isdriver"))
						&& "1".equals(str(u, "status"))) {
					JsonObject d = new JsonObject();
					d.add("id", u.get("id"));
					d.add("name", u.get("name"));
					return one(d);
				}
			}
			return "";
		});
		// the dispatch check of an approved request not yet handed out: its check record is filled in
		services.put("/CheckCar_updateCheckCarListBypcjc", f -> {
			JsonObject c = find("checkcars", "checkid", f.getOrDefault("checkid", ""));
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sid", ""));
			BigDecimal km = number(f.get("startKM"));
			if (c == null || s == null || !str(c, "sid").equals(str(s, "sid")) || !"1".equals(str(s, "status"))
					|| "1".equals(str(s, "identification")) || km == null || blank(f.get("driverid"))) {
				return FALSE;
			}
			String condition = twice(f.get("giveVehicleCondition"));
			c.addProperty("approverperson", twice(f.get("approverperson")));
			c.addProperty("approverpersonid", f.getOrDefault("approverpersonid", ""));
			c.addProperty("driver", twice(f.get("driver")));
			c.addProperty("driverid", f.get("driverid"));
			c.addProperty("checkperson", twice(f.get("checkperson")));
			c.addProperty("checkpersonid", f.getOrDefault("checkpersonid", ""));
			c.addProperty("givegoods", f.getOrDefault("givegoods", ""));
			c.addProperty("startKM", km);
			c.addProperty("giveVehicleCondition", condition);
			c.addProperty("checktime", SendCarServices.now());
			c.addProperty("isback", 0);
			condition(c, condition);
			s.addProperty("isCheck", "1");
			s.addProperty("identification", "1");
			return TRUE;
		});
		// where the request's vehicle is and where it goes, as the members of one object
		services.put("/SendCar_VehicleRoutePlanning", f -> {
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sId", ""));
			JsonObject v = s == null ? null : find("vehicles", "brandnumber", str(s, "brandnumber"));
			if (v == null || number(str(s, "destinationx")) == null || number(str(s, "destinationy")) == null) {
				return "";
			}
			JsonObject o = new JsonObject();
			o.addProperty("currentLatitude", str(v, "latitude"));
			o.addProperty("currentLongitude", str(v, "longitude"));
			o.addProperty("destinationLatitude", str(s, "destinationx"));
			o.addProperty("destinationLongitude", str(s, "destinationy"));
			return o.toString();
		});
		// the group's cars out (isback 0) or back (isback 1), unfiltered
		services.put("/CheckCar_newFindCheckCarByUnback", f -> checks(f, false));
		// the return check of a car out: the record is closed, the odometer set, the request ended
		services.put("/CheckCar_newUpdateCehck", f -> {
			JsonObject c = find("checkcars", "checkid", f.getOrDefault("checkid", ""));
			BigDecimal km = number(f.get("backKM"));
			if (c == null || !"0".equals(str(c, "isback")) || km == null
					|| km.compareTo(c.get("startKM").getAsBigDecimal()) < 0) {
				return FALSE;
			}
			String condition = twice(f.get("backVehicleCondition"));
			c.addProperty("backKM", km);
			c.addProperty("backgoods", f.getOrDefault("backgoods", ""));
			c.addProperty("backVehicleCondition", condition);
			c.addProperty("backcheckperson", twice(f.get("username")));
			c.addProperty("backcheckpersonid", f.getOrDefault("userid", ""));
			c.addProperty("backtime", SendCarServices.now());
			c.addProperty("isback", 1);
			condition(c, condition);
			JsonObject v = find("vehicles", "brandnumber", str(c, "brandnumber"));
			if (v != null) {
				v.addProperty("distance", km.stripTrailingZeros().toPlainString());
			}
			end(find("sendcars", "sid", str(c, "sid")));
			return TRUE;
		});
		// the group's return records, by every filter sent
		services.put("/CheckCar_findCheckCarByUnback", f -> checks(f, true));
		// per vehicle of the group (plate containing the one sent, "" = all): its approved requests
		// still open; vehicles with none are left out
		services.put("/CheckCar_findRenwIsBack", f -> {
			String plate = twice(f.get("brandnumber"));
			JsonArray a = new JsonArray();
			for (JsonObject v : each("vehicles")) {
				int count = 0;
				for (JsonObject s : each("sendcars")) {
					if ("1".equals(str(s, "status")) && str(s, "brandnumber").equals(str(v, "brandnumber"))) {
						count++;
					}
				}
				if (str(v, "groupid").equals(f.get("groupId")) && str(v, "brandnumber").contains(plate) && count > 0) {
					JsonObject o = new JsonObject();
					o.add("brandnumber", v.get("brandnumber"));
					o.add("groupName", v.get("groupName"));
					o.addProperty("count", String.valueOf(count));
					a.add(o);
				}
			}
			return a.toString();
		});
		// the user's own requests of that status that are not ended
		services.put("/SendCar_querySendCarByUserId", f -> {
			JsonArray a = new JsonArray();
			for (JsonObject s : each("sendcars")) {
				if (str(s, "userid").equals(f.get("userid")) && str(s, "status").equals(f.get("status"))
						&& !"1".equals(str(s, "isBack"))) {
					a.add(s);
				}
			}
			return a.toString();
		});
		// the user ends the use of an approved request
		services.put("/CheckCar_updateCheckCarListIsBack", f -> {
			JsonObject s = blank(f.get("checkid")) ? null : find("sendcars", "checkid", f.get("checkid"));
			if (s == null || !"1".equals(str(s, "status"))) {
				return FALSE;
			}
			end(s);
			return TRUE;
		});
		// the driver's tasks that overlap the time range
		services.put("/TaskgetAll_getAllTaskDispatchInfo", f -> {
			Date from = SendCarServices.time(f.get("starttime"));
			Date to = SendCarServices.time(f.get("endtime"));
			JsonArray a = new JsonArray();
			for (JsonObject t : each("tasks")) {
				Date start = SendCarServices.time(str(t, "starttime"));
				Date end = SendCarServices.time(str(t, "endtime"));
				if (str(t, "drivercode").equals(f.get("userId")) && start != null
						&& (to == null || !start.after(to)) && (from == null || !(end == null ? start : end).before(from))) {
					a.add(t);
				}
			}
			return a.toString();
		});
	}

	/**
	 * Check records of the user's group with the isback sent and a dispatch check done. With filters:
	 * driver (dname) and approver (sname) names containing the text, scratched (isHua), fault (isSun),
	 * items missing (isQue) "1"/"0", check time within startTime..endTime to the minute; an absent or
	 * empty filter filters nothing.
	 */
	static String checks(Map<String, String> f, boolean filters) {
		Date from = filters ? minute(f.get("startTime")) : null;
		Date to = filters ? minute(f.get("endTime")) : null;
		JsonArray a = new JsonArray();
		for (JsonObject c : each("checkcars")) {
			Date checked = minute(str(c, "checktime"));
			if (str(c, "groupid").equals(f.get("groupid")) && str(c, "isback").equals(f.get("isback")) && checked != null
					&& (!filters || str(c, "driver").contains(twice(f.get("dname")))
							&& str(c, "approverperson").contains(twice(f.get("sname")))
							&& is(f, "isHua", str(c, "scratch")) && is(f, "isSun", str(c, "tyre"))
							&& is(f, "isQue", missing(c))
							&& (from == null || !checked.before(from)) && (to == null || !checked.after(to)))) {
				a.add(c);
			}
		}
		return a.toString();
	}

	/** An absent or empty field filters nothing, else the value must equal it. */
	static boolean is(Map<String, String> f, String field, String value) {
		return blank(f.get(field)) || value.equals(f.get(field));
	}

	/** "1" when an item handed out did not come back. */
	static String missing(JsonObject c) {
		String back = "," + str(c, "backgoods") + ",";
		for (String code : str(c, "givegoods").split(",")) {
			if (!code.isEmpty() && !back.contains("," + code + ",")) {
				return "1";
			}
		}
		return "0";
	}

	static void condition(JsonObject c, String condition) {
		boolean fault = false;
		for (String d : DEFECTS) {
			fault |= condition.contains(d);
		}
		c.addProperty("scratch", condition.contains("车身有划痕") ? 1 : 0);
		c.addProperty("tyre", fault ? 1 : 0);
	}

	static void end(JsonObject s) {
		if (s != null) {
			s.addProperty("isBack", "1");
			s.addProperty("status", "4");
		}
	}

	/** A time cut to its minute, or null. */
	static Date minute(String text) {
		Date d = SendCarServices.time(text);
		return d == null ? null : new Date(d.getTime() / 60000 * 60000);
	}

	static BigDecimal number(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
