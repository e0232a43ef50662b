/*
 * Stand-in for the company's PHP order server, which can't be had here: a small working
 * replacement on this machine that serves the endpoints the app calls (../shared/APP.md),
 * computed from stubs/seed.json and the files of stubs/images/. The orders it receives are
 * kept in memory (orders) and printed.
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderServer {
	public static final int PAGE_SIZE = 5;
	public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final File dir;
	private final JSONObject seed;
	private final HttpServer server;

	/** Serves the data of dir (seed.json, images/) on a free loopback port. */
	public OrderServer(File dir) throws Exception {
		this.dir = dir;
		seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		int status = 200;
		byte[] body;
		try {
			if (path.startsWith("images/") && new File(dir, path).isFile()) {
				body = Files.readAllBytes(new File(dir, path).toPath());
			} else {
				body = answer(path, params).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 400;
			body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String path, Map<String, String> params) throws Exception {
		switch (path) {
		case "get_customer.php":
			return seed.getJSONArray("customer").toString();
		case "get_category.php":
			return seed.getJSONArray("category").toString();
		case "get_sales_person.php":
			return seed.getJSONArray("sales_person").toString();
		case "get_products.php":
			JSONArray products = seed.getJSONArray("products"), page = new JSONArray();
			int first = Integer.parseInt(params.get("page")) * PAGE_SIZE;
			for (int i = first; i < Math.min(first + PAGE_SIZE, products.length()); i++) {
				page.put(products.get(i));
			}
			return page.toString();
		case "products_api.php":
			return where("products", "cat_id", params.get("cat_id")).toString();
		case "customer_info_api.php":
			return where("customer", "id", params.get("cust_id")).toString();
		case "set_order.php":
			JSONObject order = new JSONObject(params.get("JSONORDER"));
			String head = order.has("sales") ? "sales" : "order_mobile";
			String lines = order.has("sales") ? "sales_product" : "order_product";
			order.getJSONArray(lines);
			if (order.getJSONArray(head).length() > 0) {
				orders.add(order);
				System.out.println("order received: " + order);
			}
			return "1";
		default:
			throw new IllegalArgumentException("no such page: " + path);
		}
	}

	private JSONArray where(String table, String field, String value) throws Exception {
		JSONArray rows = seed.getJSONArray(table), found = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(field).equals(value)) {
				found.put(rows.get(i));
			}
		}
		return found;
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
