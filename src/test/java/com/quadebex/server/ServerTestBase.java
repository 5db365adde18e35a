package com.quadebex.server;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the web app's servlet in an embedded Jetty over a copy of the sample ubiserver.xml in a temporary folder,
 * and posts forms to it as a browser would (one cookie jar per test).
 */
abstract class ServerTestBase {

	@TempDir
	Path			home;
	Server			server;
	HttpClient		client	= HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/** starts the server over the sample ubiserver.xml, its text changed by the pairs of from, to given */
	void start(String... replacements) throws Exception {
		String xml = Files.readString(Paths.get("src/main/webapp/WEB-INF/ubiserver.xml"));
		for ( int i = 0; i < replacements.length; i += 2 ) xml = xml.replace(replacements[i], replacements[i + 1]);
		Files.writeString(home.resolve("ubiserver.xml"), xml);
		System.setProperty("ubiserver.path", home.toString());
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setResourceBase("src/main/webapp");
		ServletHolder servlet = context.addServlet(UbiServerServlet.class, "/UbiServer");
		servlet.setInitOrder(1);
		context.addServlet(servlet, "/UbiData");
		server.setHandler(context);
		server.start();
	}

	@AfterEach
	void stop() throws Exception {
		System.clearProperty("ubiserver.path");
		if ( server != null ) server.stop();
	}

	/** posts the name, value pairs given to /UbiServer and answers the response's body */
	String post(String... pairs) throws IOException, InterruptedException {
		return send(pairs).body();
	}

	HttpResponse<String> send(String... pairs) throws IOException, InterruptedException {
		return client.send(request("/UbiServer", pairs), HttpResponse.BodyHandlers.ofString());
	}

	/** posts the name, value pairs given to the path given and answers the response's bytes */
	byte[] postBytes(String path, String... pairs) throws IOException, InterruptedException {
		return client.send(request(path, pairs), HttpResponse.BodyHandlers.ofByteArray()).body();
	}

	HttpRequest request(String path, String... pairs) {
		StringBuilder form = new StringBuilder();
		for ( int i = 0; i < pairs.length; i += 2 ) {
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		URI uri = URI.create("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
		return HttpRequest.newBuilder(uri).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
	}

	/** signs in with the sample password */
	void signIn() throws Exception {
		post("cmd", "login.check", "admin", "ubiadmin");
	}
}
