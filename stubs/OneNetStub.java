/*
 * Stand-in for the OneNET platform's HTTP API, for trying DataWriteDeal on this machine: it is
 * not the platform and commands no device. It takes POST /nbiot, checks the api-key header and the
 * imei, prints what arrived and answers like the platform's JSON replies.
 *
 * Run: java stubs/OneNetStub.java PORT APIKEY   (listens on 127.0.0.1:PORT)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneNetStub {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		String apiKey = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/nbiot", exchange -> {
			Map<String, String> query = new LinkedHashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String pair : raw.split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (!apiKey.equals(exchange.getRequestHeaders().getFirst("api-key"))) {
				reply(exchange, "{\"errno\":2,\"error\":\"invalid api-key\"}");
			} else if (query.get("imei") == null || query.get("imei").isEmpty()) {
				reply(exchange, "{\"errno\":3,\"error\":\"imei is required\"}");
			} else {
				System.out.println("imei=" + query.get("imei") + " obj_id=" + query.get("obj_id")
						+ " obj_inst_id=" + query.get("obj_inst_id") + " mode=" + query.get("mode"));
				System.out.println("body=" + body);
				reply(exchange, "{\"errno\":0,\"error\":\"succ\"}");
			}
		});
		server.start();
		System.out.println("OneNET stand-in listening on 127.0.0.1:" + port);
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
