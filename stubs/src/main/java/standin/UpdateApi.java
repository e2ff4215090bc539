// Stand-in for the plug-in site's update API: answers POST /api/general.php with the newest version of the
// posted resource, read from a properties file (resource=version). Point the JVM's http.proxyHost and
// http.proxyPort at it and the plug-in's own URL reaches it.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {

	/** Starts the API on 127.0.0.1 at the port (0 picks a free one) over the versions file, or the bundled one when null. */
	public static HttpServer start(int port, String versionsFile) throws IOException {
		Properties versions = new Properties();
		try (InputStream in = versionsFile == null ? UpdateApi.class.getResourceAsStream("versions.properties") : new FileInputStream(versionsFile)) {
			versions.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/general.php", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			String version = null;
			for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (exchange.getRequestMethod().equals("POST") && kv.length == 2 && kv[0].equals("resource")) {
					version = versions.getProperty(URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
			byte[] answer = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	/** Usage: port [versions.properties] */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("Update API on 127.0.0.1:" + server.getAddress().getPort());
	}
}
