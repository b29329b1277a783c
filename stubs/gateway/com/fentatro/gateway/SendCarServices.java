/*
 * Part of the fleet gateway stand-in (see Gateway): the services of SendCar, standing in for the
 * gateway's vehicle-request side (apply, own requests, cancel, approval query, approve with vehicle
 * and driver, refuse, delegate) that the 派车 tab's 申请 and 审批 screens call.
 *
 * Store layout (data.json; other services read and change the same arrays):
 *
 * "sendcars": one object per request, with the field names of com.galsalia.bean.Approve, served as
 *   they are (Gson skips the extra ones):
 *     sid (number)                 the request id
 *     userid, proposer             the applicant (users[].id, name)
 *     groupid                      the applicant's group (extra)
 *     carbecause, destination      cause and destination as typed / picked
 *     desBs                        [{"name": destination, "carbecause": cause}] (the approval lists read it)
 *     destinationx, destinationy   the destination's latitude and longitude, as ApplyforActivity sends them
 *                                  (x = latitude, y = longitude; "null" when no point was picked) (extra)
 *     whetherdrive, article        "1" / "0" (self-drive, carries items)
 *     usecartime, returncompanytime  "yyyy-MM-dd H:mm:ss" as sent (hour not padded)
 *     ridernumber, type            as sent
 *     apptime                      "yyyy-MM-dd HH:mm:ss", when it was applied for
 *     status                       "2" pending, "1" approved, "0" refused, "3" delegated, "4" ended, "5" void
 *     refusalReason                the reason of a refusal ("" otherwise)
 *     approverperson(id)           who last approved / refused / delegated ("" at first)
 *     dispatchuserid               "1236" while delegated to the dispatchers, "0000" after a revoke, "" at first (extra)
 *     brandnumber, driver, driverid  the vehicle and driver assigned on approval ("" until then)
 *     checkid                      checkcars[].checkid (as text) of the approval's check record ("" until then)
 *     isCheck                      "0"; "1" once the car is handed out (dispatch check, issue 6)
 *     identification               "0"; "1" once the car is handed out (dispatch check, issue 6)
 *     isBack                       "0"; "1" once the car is back / its use ended (issue 6)
 * "checkcars": one object per approval (CheckCarList's field names), made by /CheckCar_addCheckCarNew:
 *     checkid (number), sid (number), brandnumber, driver, driverid, approverperson, approverpersonid,
 *     destination, des (= the request's desBs), groupid (extra), groupName, gpsid (the vehicle's oid),
 *     checktime "" — no isback yet: the dispatch check (issue 6) fills the check fields and sets isback 0.
 * "tasks": one driver task per approval (TaskDispatchInfo's field names), made by /CheckCar_addCheckCarNew:
 *     oid (number), tasktype 0, vehicleoid, drivercode (the driver's users[].id), starttime / endtime
 *     (the request's use and return time), tastinfo, state 0 (添加任务), operatorid (the approver's name),
 *     brandnumber, name (the driver's name), sid (the request, extra).
 * "refusalReasons": [{"name": reason}] for /BaseCodeAction_QueryRefusalReason.
 */
package com.fentatro.gateway;

import static com.fentatro.gateway.Gateway.TRUE;
import static com.fentatro.gateway.Gateway.each;
import static com.fentatro.gateway.Gateway.find;
import static com.fentatro.gateway.Gateway.services;
import static com.fentatro.gateway.Gateway.store;
import static com.fentatro.gateway.Gateway.str;
import static com.fentatro.gateway.Gateway.twice;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SendCarServices {

	static final String FALSE = "false";

	static void register() {
		// a new request of the logged-in user: pending
		services.put("/SendCar_addSendCar", f -> {
			JsonObject u = find("users", "id", f.getOrDefault("userId", ""));
			String cause = twice(f.get("carbecause"));
			String destination = twice(f.get("destination"));
			if (u == null || cause.isEmpty() || destination.isEmpty() || blank(f.get("ridernumber"))) {
				return FALSE;
			}
			String proposer = twice(f.get("proposer"));
			JsonObject s = new JsonObject();
			s.addProperty("sid", next("sendcars", "sid"));
			s.addProperty("userid", str(u, "id"));
			s.addProperty("proposer", proposer.isEmpty() ? str(u, "name") : proposer);
			s.addProperty("groupid", str(u, "groupid"));
			s.addProperty("carbecause", cause);
			s.addProperty("destination", destination);
			JsonObject leg = new JsonObject();
			leg.addProperty("name", destination);
			leg.addProperty("carbecause", cause);
			JsonArray desBs = new JsonArray();
			desBs.add(leg);
			s.add("desBs", desBs);
			s.addProperty("destinationx", f.getOrDefault("destinationx", ""));
			s.addProperty("destinationy", f.getOrDefault("destinationy", ""));
			s.addProperty("whetherdrive", "1".equals(f.get("whetherdrive")) ? "1" : "0");
			s.addProperty("article", "1".equals(f.get("article")) ? "1" : "0");
			s.addProperty("usecartime", f.getOrDefault("usecartime", ""));
			s.addProperty("returncompanytime", f.getOrDefault("returncompanytime", ""));
			s.addProperty("ridernumber", f.get("ridernumber"));
			s.addProperty("type", f.getOrDefault("type", ""));
			s.addProperty("apptime", now());
			s.addProperty("status", "2");
			for (String k : new String[] { "refusalReason", "approverperson", "approverpersonid", "dispatchuserid",
					"brandnumber", "driver", "driverid", "checkid" }) {
				s.addProperty(k, "");
			}
			s.addProperty("isCheck", "0");
			s.addProperty("identification", "0");
			s.addProperty("isBack", "0");
			array("sendcars").add(s);
			return TRUE;
		});
		// the requests of one applicant, every status
		services.put("/SendCar_querySendCarByUser", f -> {
			JsonArray a = new JsonArray();
			for (JsonObject s : each("sendcars")) {
				if (str(s, "userid").equals(f.get("userid"))) {
					a.add(s);
				}
			}
			return a.toString();
		});
		// cancel: the request goes, with its check record and driver task; not once the car is out
		services.put("/SendCar_delSendCar", f -> {
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sid", ""));
			if (s == null || "1".equals(str(s, "isCheck"))) {
				return FALSE;
			}
			remove("sendcars", "sid", str(s, "sid"));
			remove("checkcars", "sid", str(s, "sid"));
			remove("tasks", "sid", str(s, "sid"));
			return TRUE;
		});
		// the group's requests, filtered; an absent or empty field filters nothing
		services.put("/SendCar_querySendCarAllNew", f -> {
			String proposer = twice(f.get("proposer"));
			String vname = twice(f.get("vname"));
			String destination = f.getOrDefault("destination", "");
			Date start = time(f.get("startTime"));
			Date end = time(f.get("endTime"));
			JsonArray a = new JsonArray();
			for (JsonObject s : each("sendcars")) {
				Date applied = time(str(s, "apptime"));
				if (is(f, "groupid", s) && is(f, "status", s) && is(f, "identification", s)
						&& is(f, "dispatchuserid", s) && str(s, "proposer").contains(proposer)
						&& str(s, "destination").contains(destination)
						&& (vname.isEmpty() || str(s, "brandnumber").equals(vname))
						&& (start == null || applied != null && !applied.before(start))
						&& (end == null || applied != null && !applied.after(end))) {
					a.add(s);
				}
			}
			return a.toString();
		});
		// approve (status 1; vehicle and driver follow in /CheckCar_addCheckCarNew) or refuse (status 0, reason)
		services.put("/SendCar_UpdateSendCar", f -> {
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sid", ""));
			String status = f.getOrDefault("status", "");
			String reason = twice(f.get("refusalReason"));
			if (s == null || !status.equals("1") && !status.equals("0") || status.equals("0") && reason.isEmpty()) {
				return FALSE;
			}
			s.addProperty("status", status);
			s.addProperty("refusalReason", status.equals("0") ? reason : "");
			s.addProperty("approverperson", twice(f.get("approverperson")));
			s.addProperty("approverpersonid", f.getOrDefault("approverpersonid", ""));
			return TRUE;
		});
		// the vehicle and driver of an approved request: its check record and the driver's task
		services.put("/CheckCar_addCheckCarNew", f -> {
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sid", ""));
			String plate = twice(f.get("brandnumber"));
			String driver = twice(f.get("driver"));
			String driverid = f.getOrDefault("driverid", "");
			JsonObject vehicle = null;
			for (JsonObject v : each("vehicles")) {
				if (s != null && str(v, "brandnumber").equals(plate) && str(v, "groupid").equals(str(s, "groupid"))) {
					vehicle = v;
				}
			}
			if (s == null || vehicle == null || driver.isEmpty() || find("users", "id", driverid) == null) {
				return FALSE;
			}
			String approver = twice(f.get("approverperson"));
			String sid = str(s, "sid");
			remove("checkcars", "sid", sid);
			remove("tasks", "sid", sid);
			int checkid = next("checkcars", "checkid");
			s.addProperty("status", "1");
			s.addProperty("brandnumber", plate);
			s.addProperty("driver", driver);
			s.addProperty("driverid", driverid);
			s.addProperty("approverperson", approver);
			s.addProperty("approverpersonid", f.getOrDefault("approverpersonid", ""));
			s.addProperty("checkid", String.valueOf(checkid));
			JsonObject c = new JsonObject();
			c.addProperty("checkid", checkid);
			c.add("sid", s.get("sid"));
			for (String k : new String[] { "brandnumber", "driver", "driverid", "approverperson", "approverpersonid",
					"destination", "groupid" }) {
				c.add(k, s.get(k));
			}
			c.add("des", s.get("desBs"));
			c.add("groupName", vehicle.get("groupName"));
			c.add("gpsid", vehicle.get("oid"));
			c.addProperty("checktime", "");
			array("checkcars").add(c);
			JsonObject t = new JsonObject();
			t.addProperty("oid", next("tasks", "oid"));
			t.addProperty("tasktype", 0);
			t.add("vehicleoid", vehicle.get("oid"));
			t.addProperty("drivercode", driverid);
			t.add("starttime", s.get("usecartime"));
			t.add("endtime", s.get("returncompanytime"));
			t.addProperty("tastinfo", "用车事由:" + str(s, "carbecause") + " 目的地:" + str(s, "destination"));
			t.addProperty("state", 0);
			t.addProperty("operatorid", approver);
			t.addProperty("brandnumber", plate);
			t.addProperty("name", driver);
			t.add("sid", s.get("sid"));
			array("tasks").add(t);
			return TRUE;
		});
		// delegate a pending request to the dispatchers (status 3, 1236) or revoke that (status 2, 0000)
		services.put("/SendCar_UpdateSendCarWT", f -> {
			JsonObject s = find("sendcars", "sid", f.getOrDefault("sid", ""));
			String status = f.getOrDefault("status", "");
			if (s == null || !(status.equals("3") && str(s, "status").equals("2")
					|| status.equals("2") && str(s, "status").equals("3"))) {
				return FALSE;
			}
			s.addProperty("status", status);
			s.addProperty("dispatchuserid", f.getOrDefault("dispatchuserid", ""));
			s.addProperty("approverperson", f.getOrDefault("approverperson", ""));
			s.addProperty("approverpersonid", f.getOrDefault("approverpersonid", ""));
			return TRUE;
		});
		services.put("/BaseCodeAction_QueryRefusalReason", f -> array("refusalReasons").toString());
	}

	/** An array of the store, made empty when the seed has none. */
	static JsonArray array(String name) {
		if (!store.has(name)) {
			store.add(name, new JsonArray());
		}
		return store.getAsJsonArray(name);
	}

	/** The next free number of a member over an array. */
	static int next(String name, String member) {
		int n = 0;
		for (JsonElement e : array(name)) {
			n = Math.max(n, e.getAsJsonObject().get(member).getAsInt());
		}
		return n + 1;
	}

	static void remove(String name, String member, String value) {
		for (Iterator<JsonElement> i = array(name).iterator(); i.hasNext();) {
			if (str(i.next().getAsJsonObject(), member).equals(value)) {
				i.remove();
			}
		}
	}

	/** The time now as the store keeps it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	/** The field filters nothing when absent or empty, else the request's member must equal it. */
	static boolean is(Map<String, String> f, String field, JsonObject s) {
		return blank(f.get(field)) || str(s, field).equals(f.get(field));
	}

	/** "yyyy-MM-dd H:mm[:ss]" (hour padded or not) or "yyyy-MM-dd"; null when empty or not a time. */
	static Date time(String text) {
		if (blank(text)) {
			return null;
		}
		for (String pattern : new String[] { "yyyy-MM-dd H:mm:ss", "yyyy-MM-dd H:mm", "yyyy-MM-dd" }) {
			ParsePosition p = new ParsePosition(0);
			Date d = new SimpleDateFormat(pattern).parse(text.trim(), p);
			if (d != null && p.getIndex() == text.trim().length()) {
				return d;
			}
		}
		return null;
	}
}
