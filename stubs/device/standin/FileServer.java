// Stand-in for the museum events service and the image host: a loopback HTTP file server.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the museum's events service and the app's image host: a small HTTP server on
 * loopback that serves the files under one folder (stubs/server) by request path, whatever host the
 * request names, and answers 404 otherwise. The app keeps its own URLs and reaches it as the JVM's
 * HTTP proxy.
 */
public class FileServer {
	private final HttpServer server;

	public FileServer(File root) throws IOException {
		final String rootPath = root.getCanonicalPath() + File.separator;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(rootPath, exchange.getRequestURI().getPath());
			if (file.isFile() && file.getCanonicalPath().startsWith(rootPath)) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	/** Points the JVM's HTTP proxy settings at this server. */
	public FileServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}
}
