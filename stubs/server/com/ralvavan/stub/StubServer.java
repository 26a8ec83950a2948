/*
 * Loads data.json once into the shared data tree and answers every request from it, so orders,
 * questions and uploads posted while it runs change that tree in memory only and are gone after a
 * stop and start; the file is never written. Paths under hhs/ go through hhs and come back wrapped
 * by envelope, the rest go through route, and img/ paths are read from disk.
 */
package com.ralvavan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end (app.example and cms.example, port 3000, this machine through
 * stubs/hosts): serves every path the app's tasks call from stubs/server/data.json, paging,
 * filtering and storing for real, and the pictures in stubs/server/img. Tests and the start run it
 * in-process; main runs it alone.
 */
public class StubServer {
	public static final int PORT = 3000;
	static final int PAGE_SIZE = 10;
	static final String DIR = "stubs/server/";

	private static HttpServer server;
	/** One request at a time changes or reads the data. */
	private static final Object ROUTES = new Object();
	public static JsonObject data;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR + "data.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		// Binds to the loopback address only, so it answers requests made from this machine alone.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server on port " + PORT);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		JsonElement body = null;
		if ("POST".equals(exchange.getRequestMethod())) {
			body = JsonParser.parseString(read(exchange.getRequestBody()));
		}
		byte[] reply;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("img/")) {
			File file = new File(DIR + path);
			reply = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			type = "image/png";
		} else {
			JsonElement answer;
			synchronized (ROUTES) {
				// Holding ROUTES keeps a POST that adds to an array from racing a read of the same
				// array on another pool thread.
				answer = path.startsWith("hhs/") ? envelope(hhs(path.substring(4), query, body)) : route(path, query, body);
			}
			if (answer != null && path.endsWith(".html")) {
				type = "text/html; charset=utf-8";
				reply = answer.getAsString().getBytes(StandardCharsets.UTF_8);
			} else {
				reply = answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		}
		// A null answer becomes a 404 with no body; hhs paths never reach it, since envelope turns
		// their null into status "1".
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	/** The answer to one request, or null for an unknown path (404). */
	static JsonElement route(String path, Map<String, String> query, JsonElement body) {
		JsonObject shop = data.getAsJsonObject("shop");
		if (path.equals("shop/banners")) {
			return shop.get("banners");
		}
		if (path.equals("shop/products")) {
			JsonArray products = shop.getAsJsonArray("products");
			JsonObject page = new JsonObject();
			page.addProperty("total", products.size());
			page.add("list", page(products, query));
			return page;
		}
		if (path.startsWith("topic/")) {
			return data.getAsJsonObject("topics").get(path);
		}
		if (path.equals("index/titles")) {
			return data.getAsJsonObject("titles").get(query.get("type"));
		}
		if (path.equals("banners")) {
			return data.getAsJsonObject("banners").get(query.get("type"));
		}
		JsonObject knowledge = data.getAsJsonObject("knowledge");
		if (path.equals("knowledge/categories")) {
			return knowledge.get("categories");
		}
		if (path.equals("knowledge/list")) {
			return page(select(-1, query.get("categoryId")), query);
		}
		if (path.matches("knowledge/\\d+\\.html")) {
			JsonObject item = find(0, path.replaceAll("\\D", ""));
			return item == null ? null : new JsonPrimitive("<html><body><h1>" + item.get("title").getAsString()
					+ "</h1><p>" + item.get("content").getAsString() + "</p></body></html>");
		}
		if (path.equals("video/home")) {
			JsonArray groups = new JsonArray();
			for (JsonElement category : knowledge.getAsJsonArray("categories")) {
				JsonArray videos = select(1, category.getAsJsonObject().get("id").getAsString());
				JsonArray first = new JsonArray();
				for (int i = 0; i < Math.min(3, videos.size()); i++) {
					first.add(videos.get(i));
				}
				JsonObject group = new JsonObject();
				group.add("catId", category.getAsJsonObject().get("id"));
				group.add("name", category.getAsJsonObject().get("name"));
				group.add("knowlegeBeans", first);
				if (first.size() > 0) {
					groups.add(group);
				}
			}
			return groups;
		}
		if (path.equals("video/list")) {
			return page(select(1, query.get("categoryId")), query);
		}
		if (path.equals("video/detail")) {
			return find(1, query.get("id"));
		}
		if (path.equals("video/info")) {
			JsonObject video = find(1, query.get("id"));
			if (video != null) {
				// Each video/info call raises the stored play count by one, so a later detail read
				// shows the new count.
				video.addProperty("playCount", video.get("playCount").getAsInt() + 1);
			}
			return video;
		}
		JsonObject ask = data.getAsJsonObject("ask");
		if (path.equals("questions/public")) {
			return page(ask.getAsJsonArray("questions"), query);
		}
		if (path.equals("questions") && body == null) {
			return select(ask.getAsJsonArray("myQuestions"), "userId", query.get("userId"));
		}
		if (path.equals("questions")) {
			JsonObject question = body.getAsJsonObject();
			// New question ids follow the list length from 1000: with 3 stored, the next one gets
			// 1003.
			question.addProperty("id", 1000 + ask.getAsJsonArray("myQuestions").size());
			question.addProperty("userId", Integer.parseInt(query.get("userId")));
			question.addProperty("reply", 0);
			ask.getAsJsonArray("myQuestions").add(question);
			return new JsonPrimitive("NONE");
		}
		if (path.equals("doctors")) {
			return page(ask.getAsJsonArray("doctors"), query);
		}
		if (path.equals("price")) {
			return ask.get("price");
		}
		if (path.equals("doctor/state")) {
			JsonObject state = new JsonObject();
			JsonObject doctor = onDuty(ask);
			state.addProperty("state", doctor == null ? 0 : 1);
			state.addProperty("msg", doctor == null ? "暂无医生在线，请稍后再试" : "医生在线");
			state.addProperty("username", doctor == null ? null : doctor.get("hxId").getAsString());
			return state;
		}
		if (path.equals("consult/match")) {
			return match(ask, query.get("userId"));
		}
		if (path.equals("device/elect") || path.equals("device/cb") || path.equals("sugar")) {
			JsonObject uploads = data.has("uploads") ? data.getAsJsonObject("uploads") : new JsonObject();
			data.add("uploads", uploads);
			JsonArray stored = uploads.has(path) ? uploads.getAsJsonArray(path) : new JsonArray();
			uploads.add(path, stored);
			JsonArray received = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
			if (!body.isJsonArray()) {
				received.add(body);
			}
			for (JsonElement item : received) {
				JsonObject upload = item.getAsJsonObject().deepCopy();
				upload.addProperty("userId", Integer.parseInt(query.get("userId")));
				stored.add(upload);
			}
			return new JsonPrimitive("NONE");
		}
		if (path.equals("chat/token")) {
			JsonObject account = new JsonObject();
			account.addProperty("userId", "p" + query.get("userId"));
			account.addProperty("token", Integer.toHexString(("p" + query.get("userId")).hashCode()));
			JsonObject result = new JsonObject();
			result.addProperty("error", "NONE");
			result.add("data", account);
			return result;
		}
		return null;
	}

	/** The accompaniment service's answer in its envelope: status "0" with the data, or "1". */
	static JsonObject envelope(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		reply.addProperty("status", data == null ? "1" : "0");
		reply.addProperty("message", data == null ? "请求失败" : "成功");
		reply.add("data", data);
		return reply;
	}

	/** The accompaniment service: services, areas, hospitals and orders. */
	static JsonElement hhs(String path, Map<String, String> query, JsonElement body) {
		JsonObject hhs = data.getAsJsonObject("hhs");
		switch (path) {
			case "service/detail":
				return hhs.getAsJsonObject("services").get(query.get("serviceId"));
			case "service/extras":
				return hhs.getAsJsonObject("extras").get(query.get("setId"));
			case "service/insurance":
				return hhs.get("insurance");
			case "service/pickup":
				return hhs.get("pickup");
			case "areas":
				return hhs.getAsJsonObject("cities").get(query.get("cityId"));
			case "hospitals": {
				JsonObject request = body.getAsJsonObject();
				JsonArray hospitals = select(hhs.getAsJsonArray("hospitals"), "areaId", request.get("areaId").getAsString());
				if (request.has("Level")) {
					hospitals = select(hospitals, "level", request.get("Level").getAsString());
				}
				int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : PAGE_SIZE;
				int pageNo = request.get("pageNo").getAsInt();
				JsonArray list = new JsonArray();
				// Pages count from 1: with 23 hospitals and pageSize 10, pageNo 2 returns indices
				// 10 to 19, and totalPages is (23 + 9) / 10 = 3.
				for (int i = (pageNo - 1) * size; i < Math.min(hospitals.size(), pageNo * size); i++) {
					list.add(hospitals.get(i));
				}
				JsonObject page = new JsonObject();
				page.addProperty("totalPages", (hospitals.size() + size - 1) / size);
				page.add("list", list);
				return page;
			}
			case "hospitals/search": {
				JsonArray found = new JsonArray();
				for (JsonElement hospital : hhs.getAsJsonArray("hospitals")) {
					if (hospital.getAsJsonObject().get("name").getAsString().contains(query.get("keyWord"))) {
						found.add(hospital);
					}
				}
				return found;
			}
			case "order/create": {
				JsonObject request = body.getAsJsonObject();
				if (!request.has("patientName") || !request.has("scheduleTime") || !request.has("hospitalId")) {
					return null;
				}
				JsonArray orders = hhs.getAsJsonArray("orders");
				JsonObject order = request.deepCopy();
				order.addProperty("orderId", orders.size() + 1);
				// Two orders made in the same millisecond still get different numbers, because the
				// count of stored orders is added after the time is shifted two decimal places.
				order.addProperty("orderNo", String.valueOf(System.currentTimeMillis() * 100 + orders.size()));
				order.addProperty("orderStatus", 1);
				order.addProperty("serviceType", "1");
				JsonArray hospital = select(hhs.getAsJsonArray("hospitals"), "id", request.get("hospitalId").getAsString());
				if (hospital.size() > 0) {
					order.add("hospitalName", hospital.get(0).getAsJsonObject().get("name"));
					order.add("cityName", hospital.get(0).getAsJsonObject().get("city"));
					order.add("hospitalAddress", hospital.get(0).getAsJsonObject().get("address"));
				}
				orders.add(order);
				JsonObject created = new JsonObject();
				created.add("orderNo", order.get("orderNo"));
				created.add("orderId", order.get("orderId"));
				created.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
				return created;
			}
			case "order/detail":
				return order(hhs, query.get("orderId"));
			case "order/cancel": {
				JsonObject order = order(hhs, query.get("orderId"));
				// Only an order whose status is below 3 can be cancelled; it then gets status 5
				// and the reason id.
				if (order == null || order.get("orderStatus").getAsInt() >= 3) {
					return null;
				}
				order.addProperty("orderStatus", 5);
				order.addProperty("cancelReason", Integer.parseInt(query.get("reasonId")));
				return order;
			}
			default:
				return null;
		}
	}

	/** The order with the number, or null. */
	static JsonObject order(JsonObject hhs, String orderNo) {
		JsonArray orders = select(hhs.getAsJsonArray("orders"), "orderNo", orderNo);
		return orders.size() == 0 ? null : orders.get(0).getAsJsonObject();
	}

	/** The first doctor on duty, or null. */
	static JsonObject onDuty(JsonObject ask) {
		for (JsonElement doctor : ask.getAsJsonArray("doctors")) {
			if (doctor.getAsJsonObject().get("onDuty").getAsBoolean()) {
				return doctor.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * How the user's video service card stands: none bought (5), used up (2), no doctor on duty
	 * (4), or usable with the consultations left (1).
	 */
	static JsonObject match(JsonObject ask, String userId) {
		JsonObject user = ask.getAsJsonObject("users").getAsJsonObject(userId);
		JsonObject card = user == null ? null : user.getAsJsonObject("card");
		JsonObject status = new JsonObject();
		if (card == null) {
			status.addProperty("visit", 5);
			status.addProperty("msg", "您还没有购买视频服务卡");
		} else if (card.get("count").getAsInt() <= 0) {
			status.addProperty("visit", 2);
			status.addProperty("msg", "您的服务卡次数已用完");
		} else if (onDuty(ask) == null) {
			status.addProperty("visit", 4);
			status.addProperty("msg", "医生已经下班");
		} else {
			status.addProperty("visit", 1);
			status.addProperty("orderType", card.get("orderType").getAsInt());
			status.addProperty("count", card.get("count").getAsInt());
			status.addProperty("msg", "剩余咨询次数：");
		}
		return status;
	}

	/** The items whose key has the value. */
	static JsonArray select(JsonArray items, String key, String value) {
		JsonArray selected = new JsonArray();
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
				selected.add(item);
			}
		}
		return selected;
	}

	/** The knowledge items of a category (all when null), only those of the type unless it is -1. */
	static JsonArray select(int type, String categoryId) {
		JsonArray selected = new JsonArray();
		for (JsonElement item : data.getAsJsonObject("knowledge").getAsJsonArray("items")) {
			JsonObject o = item.getAsJsonObject();
			if ((type < 0 || o.get("type").getAsInt() == type)
					&& (categoryId == null || o.get("categoryId").getAsString().equals(categoryId))) {
				selected.add(o);
			}
		}
		return selected;
	}

	/** The knowledge item of the type with the id, or null. */
	static JsonObject find(int type, String id) {
		for (JsonElement item : select(type, null)) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/** The "page" (from 1) of the items, PAGE_SIZE a page; past the end it is empty. */
	static JsonArray page(JsonArray items, Map<String, String> query) {
		int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "1");
		JsonArray slice = new JsonArray();
		// With 25 items, page 3 covers indices 20 to 24; a page past the end gives an empty array.
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
			slice.add(items.get(i));
		}
		return slice;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			text.write(buffer, 0, n);
		}
		return new String(text.toByteArray(), StandardCharsets.UTF_8);
	}
}
