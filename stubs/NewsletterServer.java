/*
 * Stand-in for the newsletter's PHP plug-in (https://server.example/em10gjb10tx.php), which
 * can't be had here. It serves HTTPS with a self-signed certificate for server.example, kept in
 * KEYSTORE (PKCS12, password "changeit", made with the JDK's keytool when the file is missing),
 * behind a proxy on PORT that tunnels CONNECT server.example:443 to it. It takes the sign-up POST
 * that MyServer sends, answers 400 with the reason when a parameter is missing, 500 when FILE
 * can't be written, and otherwise appends the subscriber as one line to FILE and answers 200.
 *
 * Run: java stubs/NewsletterServer.java PORT FILE KEYSTORE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsletterServer {

	private static final String KEYSTORE_PASSWORD = "changeit";

	private static final String HOST = "server.example";

	private static final String[] REQUIRED = { "username", "password", "client_name", "client_email",
			"app_name", "app_price" };

	private final HttpsServer mServer;
	private final ServerSocket mProxy;

	public static void main(String[] args) throws Exception {
		NewsletterServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
		System.out.println("Newsletter stand-in on proxy port " + server.getPort());
	}

	public static NewsletterServer start(int port, Path file, Path keystore)
			throws IOException, InterruptedException, GeneralSecurityException {
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keystore(keystore), KEYSTORE_PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/em10gjb10tx.php", exchange -> {
			try {
				handle(exchange, file);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return new NewsletterServer(server, new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
	}

	// The certificate for server.example, made when the file is missing; clients trust it too
	public static KeyStore keystore(Path keystore)
			throws IOException, InterruptedException, GeneralSecurityException {
		if (!Files.exists(keystore)) {
			Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool")
					.toString(), "-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-validity", "365",
					"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
					"-keystore", keystore.toString(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed to make " + keystore);
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore.toFile())) {
			store.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		return store;
	}

	private NewsletterServer(HttpsServer server, ServerSocket proxy) {
		mServer = server;
		mProxy = proxy;
		daemon(() -> {
			while (true) {
				Socket client = mProxy.accept();
				daemon(() -> tunnel(client));
			}
		});
	}

	public int getPort() {
		return mProxy.getLocalPort();
	}

	public void stop() throws IOException {
		mProxy.close();
		mServer.stop(0);
	}

	private interface Job {
		void run() throws IOException;
	}

	private static void daemon(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (IOException e) {
				// the socket was closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	// Answers "CONNECT server.example:443" and then relays the client's TLS to the HTTPS server
	private void tunnel(Socket client) throws IOException {
		try (Socket socket = client; Socket server = new Socket("127.0.0.1", mServer.getAddress().getPort())) {
			InputStream in = socket.getInputStream();
			StringBuilder head = new StringBuilder();
			for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1;) {
				head.append((char) c);
			}
			OutputStream out = socket.getOutputStream();
			if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
				out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> in.transferTo(server.getOutputStream()));
			server.getInputStream().transferTo(out);
		}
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
		try {
			Files.writeString(file, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			answer(exchange, 500, "cannot store the subscriber: " + e);
			return;
		}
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
