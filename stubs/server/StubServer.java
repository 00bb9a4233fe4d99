/*
 * Stand-in for the web server behind Utils.HOST_URL, which can't be had here. It listens on
 * 127.0.0.1 only and builds each answer from the request: the ad page, the recommend switch,
 * the marketing page that calls the app's JavaScript bridge, and the files of one folder.
 * Start: java stubs/server/StubServer.java [port] [folder]   (port 8080, folder "." by default)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "."));
		System.out.println("StubServer on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, folder);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, File folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String type = "text/html; charset=utf-8";
		byte[] body;
		if (path.equals("/Rest/AdApiV1/showad")) {
			body = html("Ad for " + query.get("package_id") + " on a " + query.get("screen") + " screen",
					"<p>platform " + query.get("platform") + "</p>");
		} else if (path.equals("/Rest/MutuallyPushApiV1/get_display_switch")) {
			type = "application/json";
			body = ("{\"display\":1,\"url\":\"" + base + "/marketing/page?package=" + query.get("package") + "\"}")
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/marketing/page")) {
			String app = query.get("package");
			StringBuilder links = new StringBuilder("<pre id=\"log\"></pre><script>window.TinmanBridgeJS={AndroidChannel:{fire:"
					+ "function(){document.getElementById('log').textContent+=[].join.call(arguments,' ')+'\\n';}}};</script>\n"
					+ link("appschemes('" + app + "','installed')", "Is " + app + " installed?")
					+ link("openApp('" + app + "','opened')", "Open " + app));
			for (File file : folder.listFiles(File::isFile)) {
				links.append(link("downloadApp('" + base + "/" + file.getName() + "','progress')", "Download " + file.getName()));
			}
			body = html("Apps for " + app, links.toString());
		} else {
			File file = new File(folder, path);
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			type = "application/octet-stream";
			body = Files.readAllBytes(file.toPath());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] html(String title, String content) {
		return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>\n" + content
				+ "\n</body></html>\n").getBytes(StandardCharsets.UTF_8);
	}

	static String link(String call, String text) {
		return "<p><a href=\"javascript:TinmanBridgeAndroid." + call + "\">" + text + "</a></p>\n";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> values = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}
}
