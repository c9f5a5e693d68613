/*
 * Stand-in for the CK server (the game's own server can't be had here): a small HTTP server on
 * this machine, at the address that CKServerUrl gives in the SDK's config asset. It verifies a
 * login sid (refuses an empty one) and answers a user id and token, creates a new order id and
 * callback url for each order (refuses a price that is not positive), and accepts user data
 * (refuses an empty user id). Requests are form posts; answers are JSON, with status 400 and a
 * msg when refused.
 */
package com.ck.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CKServer {
	private final HttpServer server;
	/** The user id given to each login session. */
	private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
	private final AtomicInteger lastId = new AtomicInteger(10000);

	private CKServer(HttpServer server) {
		this.server = server;
	}

	public static CKServer start(String baseUrl) throws IOException {
		URI uri = URI.create(baseUrl);
		HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		CKServer ck = new CKServer(http);
		http.createContext(uri.getPath(), ck::handle);
		http.start();
		return ck;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String base = exchange.getHttpContext().getPath();
		String request = exchange.getRequestURI().getPath().substring(base.length());
		Map<String, String> form = parse(exchange.getRequestBody());
		JSONObject answer = new JSONObject();
		String refusal = null;
		try {
			switch (request) {
			case "user/login":
				String sid = form.getOrDefault("sid", "");
				if (sid.isEmpty()) {
					refusal = "empty sid";
					break;
				}
				String uid = uids.computeIfAbsent(sid, s -> String.valueOf(lastId.incrementAndGet()));
				answer.put("uid", uid).put("token", UUID.randomUUID().toString())
						.put("gameId", form.get("gameId")).put("channel", form.get("channel"));
				break;
			case "pay/getOrder":
				int price = Integer.parseInt(form.getOrDefault("price", "0"));
				if (price <= 0) {
					refusal = "price " + price + " is not positive";
					break;
				}
				String orderId = form.get("gameId") + System.currentTimeMillis() + lastId.incrementAndGet();
				answer.put("orderId", orderId).put("callBackUrl", "http://"
						+ exchange.getRequestHeaders().getFirst("Host") + base + "pay/notify/" + orderId);
				break;
			case "user/data":
				if (form.getOrDefault("userId", "").isEmpty()) {
					refusal = "empty user id";
				}
				break;
			default:
				refusal = "unknown request " + request;
			}
			if (refusal != null) {
				answer = new JSONObject().put("msg", refusal);
			}
		} catch (JSONException | NumberFormatException e) {
			refusal = e.toString();
			answer = new JSONObject();
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(refusal == null ? 200 : 400, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
