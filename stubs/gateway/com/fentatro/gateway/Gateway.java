/*
 * Stand-in for the fleet gateway (fentaTro_wg) that the app talks to: a small HTTP server on this
 * machine with an in-memory store seeded from data.json. Every answer is computed from the store and
 * the request. The services of each screen group live in the *Services classes beside this one.
 */
package com.fentatro.gateway;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Gateway {

	/** One service of the gateway: the form fields in, the body out. */
	public interface Service {
		String answer(Map<String, String> form);
	}

	public static final String TRUE = "true";
	public static final Map<String, Service> services = new HashMap<String, Service>();
	/** The store: data.json as parsed, changed by the requests. */
	public static JsonObject store;
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("gateway stand-in on " + uri());
	}

	/** The server-list address that assets/config.properties names. */
	static URI uri() throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
			p.load(in);
		}
		return URI.create(p.getProperty("url_str"));
	}

	/** Starts the server once in this process, on the port config.properties names. */
	public static synchronized void start() throws Exception {
		reset();
		if (server != null) {
			return;
		}
		register();
		URI uri = uri();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext("/", Gateway::handle);
		server.start();
	}

	/** Lays the store anew from data.json. */
	public static synchronized void reset() throws Exception {
		try (InputStream in = Gateway.class.getResourceAsStream("/data.json")) {
			store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	static void register() {
		services.put("/serverList", f -> {
			JsonObject s = new JsonObject();
			s.addProperty("id", 1);
			s.addProperty("name", store.get("serverName").getAsString());
			s.addProperty("ip", "127.0.0.1");
			try {
				s.addProperty("prot", String.valueOf(uri().getPort()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			JsonArray a = new JsonArray();
			a.add(s);
			return a.toString();
		});
		services.put("/User_renturnVersion", f -> "\"" + store.get("version").getAsString() + "\"");
		services.put("/User_UserLoginAndroid", f -> {
			for (JsonObject u : each("users")) {
				if (str(u, "name").equals(f.get("loginName")) && str(u, "passWord").equals(f.get("passWord"))) {
					return "1".equals(str(u, "status")) ? one(u) : "-2";
				}
			}
			return "-1";
		});
		services.put("/User_findDriverByGroupid", f -> {
			JsonArray a = new JsonArray();
			for (JsonObject u : each("users")) {
				if (u.get("isdriver").getAsInt() == 1 && str(u, "groupid").equals(f.get("groupid"))) {
					JsonObject d = new JsonObject();
					d.add("id", u.get("id"));
					d.add("name", u.get("name"));
					a.add(d);
				}
			}
			return a.toString();
		});
		services.put("/ZHVehicle_findZHVehiclesByGroupidRe", f -> {
			String plate = twice(f.get("brandnumber"));
			JsonArray a = new JsonArray();
			for (JsonObject v : each("vehicles")) {
				if (str(v, "groupid").equals(f.get("groupid")) && str(v, "brandnumber").contains(plate)) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "oid", "brandnumber", "netstatus", "distance" }) {
						o.add(k, v.get(k));
					}
					a.add(o);
				}
			}
			return a.toString();
		});
		HomeServices.register();
		SendCarServices.register();
		DispatchServices.register();
		DetectionServices.register();
		FeesServices.register();
		PlaybackServices.register();
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Service s = path.startsWith("/fentaTro_wg/") ? services.get(path.substring("/fentaTro_wg".length())) : null;
			byte[] body;
			int code = 200;
			if (s == null) {
				code = 404;
				body = new byte[0];
			} else {
				String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String answer;
				synchronized (Gateway.class) {
					answer = s.answer(form(form));
				}
				body = answer.getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** A field that the app URL-encodes itself, decoded once more ("" when absent). */
	public static String twice(String value) {
		return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** The objects of one array of the store. */
	public static Iterable<JsonObject> each(String name) {
		JsonArray a = store.getAsJsonArray(name);
		java.util.List<JsonObject> l = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : a) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	/** A member as text, "" when absent or null. */
	public static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** One object, as the app reads it after dropping the first and last character. */
	public static String one(JsonElement o) {
		return "[" + o + "]";
	}

	/** The first object of an array of the store whose member has that value, or null. */
	public static JsonObject find(String array, String member, String value) {
		for (JsonObject o : each(array)) {
			if (str(o, member).equals(value)) {
				return o;
			}
		}
		return null;
	}
}
