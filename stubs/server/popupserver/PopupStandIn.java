// Stand-in for the house-ad popup server (the exit popup's recommended app), which is not rebuilt
// here. On 127.0.0.1 it answers the POST to /popup with the XML it is given (500 to the first
// `fail` posts) and keeps each posted body; /img serves the image bytes it is given.
package popupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PopupStandIn implements AutoCloseable {
	public volatile String xml = "";
	public volatile byte[] img = new byte[0];
	public volatile int fail = 0;
	public final List<String> posts = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public PopupStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/popup", ex -> {
			posts.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			send(ex, fail-- > 0 ? 500 : 200, xml.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/img", ex -> send(ex, 200, img));
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
