/*
 * Part of the fleet gateway stand-in (see Gateway): the services of the home tab (HomePagActivity),
 * the vehicle counts of a group and its company notices page by page.
 */
package com.fentatro.gateway;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HomeServices {

	static void register() {
		// 车辆统计：总数、离线、未定位、重车
		Gateway.services.put("/InfoAction_ssMessage", f -> {
			int empty = 0, notonline = 0, nogps = 0, full = 0;
			for (JsonObject v : Gateway.each("vehicles")) {
				if (Gateway.str(v, "groupid").equals(f.get("groupid"))) {
					empty++;
					notonline += "离线".equals(Gateway.str(v, "netstatus")) ? 1 : 0;
					nogps += v.get("gps").getAsBoolean() ? 0 : 1;
					full += v.get("loaded").getAsBoolean() ? 1 : 0;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("emptycount", empty);
			o.addProperty("notonlinecount", notonline);
			o.addProperty("nogpscount", nogps);
			o.addProperty("fullcount", full);
			return Gateway.one(o);
		});
		// 公司公告分页：该组该类型的公告，最新的在前；回答是一个对象 {"totalPage":N,"list":[...]}
		Gateway.services.put("/CompanyNoticeAction_QueryCompanyNoticeByPage", f -> {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject n : Gateway.each("notices")) {
				if (Gateway.str(n, "groupid").equals(f.get("groupId")) && Gateway.str(n, "type").equals(f.get("type"))) {
					all.add(n);
				}
			}
			all.sort((a, b) -> Gateway.str(b, "operateDate").compareTo(Gateway.str(a, "operateDate")));
			int size = Integer.parseInt(f.get("pageSize"));
			int from = (Integer.parseInt(f.get("currentPage")) - 1) * size;
			JsonArray list = new JsonArray();
			for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
				JsonObject n = new JsonObject();
				for (String k : new String[] { "noticeTitle", "operateDate", "noticeInfo" }) {
					n.add(k, all.get(i).get(k));
				}
				list.add(n);
			}
			JsonObject page = new JsonObject();
			page.addProperty("totalPage", (all.size() + size - 1) / size);
			page.add("list", list);
			return page.toString();
		});
	}
}
