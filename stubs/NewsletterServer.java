/*
 * Stand-in for the newsletter's PHP plug-in (em10gjb10tx.php), which can't be had here.
 * It takes the sign-up POST that MyServer sends, answers 400 with the reason when a parameter
 * is missing, and otherwise appends the subscriber as one line to FILE and answers 200.
 *
 * Run: java stubs/NewsletterServer.java PORT FILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class NewsletterServer {

	private static final String[] REQUIRED = { "username", "password", "client_name", "client_email",
			"app_name", "app_price" };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Newsletter stand-in on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/em10gjb10tx.php", exchange -> {
			try {
				handle(exchange, file);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, Path file) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		for (String name : REQUIRED) {
			if (!form.containsKey(name)) {
				answer(exchange, 400, "missing " + name);
				return;
			}
		}
		String line = String.join("\t", form.get("client_name"), form.get("client_email"),
				form.get("app_name"), form.get("app_price")) + "\n";
		Files.writeString(file, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		answer(exchange, 200, "subscribed");
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
