/*
 * Stand-in for the registration server, which can't be had here: a licence
 * server that always refuses. It answers /register/acc/register.php with 200
 * and an "rc" header that is not "S"; every other path gets a 404.
 * The program reaches it as its HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=PORT). Start: java stubs/RegistrationServer.java PORT
 */
package stubs;

import java.net.InetSocketAddress;
import java.net.URI;

import com.sun.net.httpserver.HttpServer;

public final class RegistrationServer {

	// The query of the last registration request.
	public static volatile String lastQuery;

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/register/acc/register.php", exchange -> {
			URI uri = exchange.getRequestURI();
			lastQuery = uri.getRawQuery();
			System.out.println("Registration refused: " + lastQuery);
			exchange.getResponseHeaders().set("rc", "F");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("Registration server stand-in on 127.0.0.1:" + args[0]);
	}
}
