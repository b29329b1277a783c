/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Fees. Stands in for the gateway's
 * fee query /Fees_findFessAll (the app's spelling), over the seed's "fees" records (fields of
 * com.dalvonex.bean.Fees; status 0 拒绝, 1 通过, 2 待审批).
 */
package com.fentatro.gateway;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class FeesServices {

	static void register() {
		// The group's fee records matching every filter sent: plate (part of vname), user (id and name),
		// payment date range, fee type, status; empty fields and date labels that are no date filter
		// nothing. Page currentPage of pageSize, in store order.
		Gateway.services.put("/Fees_findFessAll", f -> {
			String from = date(f.get("paymentdate"));
			String to = date(f.get("endpaymentdate"));
			JsonArray a = new JsonArray();
			for (JsonObject o : Gateway.each("fees")) {
				String day = Gateway.str(o, "paymentdate");
				if (Gateway.str(o, "groupId").equals(f.get("groupId"))
						&& Gateway.str(o, "vname").contains(value(f, "vname"))
						&& matches(o, "userId", value(f, "userId"))
						&& matches(o, "userName", Gateway.twice(f.get("username")))
						&& matches(o, "ftid", value(f, "ftid"))
						&& matches(o, "status", value(f, "status"))
						&& (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
					a.add(o);
				}
			}
			int size = number(f.get("pageSize"), 20);
			int first = (number(f.get("currentPage"), 1) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = Math.max(first, 0); i < a.size() && i < first + size; i++) {
				page.add(a.get(i));
			}
			return page.toString();
		});
	}

	static String value(Map<String, String> f, String name) {
		return f.get(name) == null ? "" : f.get(name).trim();
	}

	/** An empty filter matches every record. */
	static boolean matches(JsonObject o, String member, String filter) {
		return filter.isEmpty() || Gateway.str(o, member).equals(filter);
	}

	/** A "yyyy-MM-dd" date, or null for anything else (empty, or a button's label). */
	static String date(String s) {
		return s != null && s.trim().matches("\\d{4}-\\d{2}-\\d{2}") ? s.trim() : null;
	}

	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
