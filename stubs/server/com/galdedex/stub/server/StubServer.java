package com.galdedex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backends (the enrolment API and the OA API), which can't be had here: a small in-memory
 * HTTP server on ports 80 and 443 of 127.0.0.1 (the JVM's hosts file, stubs/hosts, points every host the app
 * names there). Content comes from stubs/server/data.json, loaded at start and again at {@link #reset()}; what the app
 * posts is kept in memory. Errors follow the app's contract: HTTP 402 with {"Code":…,"Message":…}.
 */
public final class StubServer {

	/** A request as the routes see it. */
	public static final class Call {
		public final String method, host, path;
		public final Map<String, String> query = new LinkedHashMap<>();
		public final JsonElement body;
		public final String token;
		Matcher match;

		Call(HttpExchange ex, String text) {
			method = ex.getRequestMethod();
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "");
			path = ex.getRequestURI().getRawPath();
			String q = ex.getRequestURI().getRawQuery();
			if (q != null)
				for (String kv : q.split("&")) {
					int i = kv.indexOf('=');
					query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
				}
			body = text.isEmpty() ? null : JsonParser.parseString(text);
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			token = auth != null && auth.startsWith("Token ") ? auth.substring(6) : null;
		}

		/** The path's n-th group of the route's pattern. */
		public String group(int n) {
			return decode(match.group(n));
		}

		public String q(String name) {
			return query.get(name);
		}

		public JsonObject json() {
			return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		}

		/** The signed-in user whose token the call carries; 402 with Code 1001 without one. */
		public JsonObject user() {
			for (JsonObject u : list("users"))
				if (token != null && token.equals(u.get("Token").getAsString()))
					return u;
			throw new ApiError(1001, "请先登录");
		}

		/** The page that pageIndex (from 1) and pageSize ask for. */
		public JsonArray page(List<JsonObject> all) {
			int size = query.containsKey("pageSize") ? Integer.parseInt(q("pageSize")) : 20;
			int index = query.containsKey("pageIndex") ? Integer.parseInt(q("pageIndex")) : 1;
			JsonArray out = new JsonArray();
			for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++)
				out.add(all.get(i));
			return out;
		}
	}

	/** An error reply in the app's contract: HTTP 402 with {"Code","Message"}. */
	public static final class ApiError extends RuntimeException {
		final int code;

		public ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public interface Route {
		Object handle(Call c) throws Exception;
	}

	private static final class Entry {
		final String method;
		final Pattern path;
		final boolean oa;
		final Route route;

		Entry(String method, String path, boolean oa, Route route) {
			this.method = method;
			this.path = Pattern.compile(path);
			this.oa = oa;
			this.route = route;
		}
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final List<Entry> ROUTES = new ArrayList<>();
	private static boolean started;
	private static byte[] image;
	/** The content and state, from data.json. */
	public static JsonObject data;
	/** Calls whose "before|after <method> <path>" matches this wait there (letting others be handled) until it changes. */
	public static volatile String hold = "";
	/** "<method> <host><path>" of each call that came over plain HTTP, not HTTPS, since the last reset. */
	public static final Set<String> plain = ConcurrentHashMap.newKeySet();

	private StubServer() {
	}

	/** Adds a route of the enrolment API; path is a regex over the raw path. */
	static void on(String method, String path, Route route) {
		ROUTES.add(new Entry(method, path, false, route));
	}

	/** Adds a route of the OA API (told apart by the Host header). */
	static void onOA(String method, String path, Route route) {
		ROUTES.add(new Entry(method, path, true, route));
	}

	static boolean isOAHost(String host) {
		return host.contains("office") || host.contains("oa");
	}

	/** Starts the server once per JVM; later calls only reset its data. */
	public static synchronized void start() throws Exception {
		reset();
		if (started)
			return;
		image = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
		AppRoutes.register();
		// listens on the address that the JVM's hosts file gives the app's hosts
		String ip = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"))).get(0).split(" ")[0];
		HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
		http.createContext("/", StubServer::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		String keys = System.getProperty("javax.net.ssl.trustStore");
		if (keys != null) {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
			KeyStore store = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(keys)) {
				store.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", StubServer::serve);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
		}
		started = true;
	}

	/** Loads data.json afresh: every change the app made is forgotten. */
	public static synchronized void reset() throws IOException {
		hold = "";
		plain.clear();
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A keyed collection of data.json, added empty when it is missing. */
	static JsonObject object(String name) {
		if (!data.has(name))
			data.add(name, new JsonObject());
		return data.getAsJsonObject(name);
	}

	/** Keeps an image the app uploaded (Base64), served back at path until the next reset. */
	static void keep(String path, String base64) {
		object("uploads").addProperty(path, base64);
	}

	/** The records of one collection of data.json, as a live list. */
	public static List<JsonObject> list(String name) {
		List<JsonObject> out = new ArrayList<>();
		if (data.has(name))
			for (JsonElement e : data.getAsJsonArray(name))
				out.add(e.getAsJsonObject());
		return out;
	}

	private static void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Call c = new Call(ex, text);
			if (!(ex instanceof HttpsExchange))
				plain.add(c.method + " " + c.host + c.path);
			Object result = null;
			boolean found = false;
			if (c.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				String kept;
				synchronized (StubServer.class) {
					JsonObject uploads = object("uploads");
					kept = uploads.has(c.path) ? uploads.get(c.path).getAsString() : null;
				}
				result = kept == null ? image : Base64.getMimeDecoder().decode(kept);
				type = kept == null ? "image/png" : URLConnection.guessContentTypeFromName(c.path);
				found = true;
			} else
				synchronized (StubServer.class) {
					for (Entry e : ROUTES) {
						Matcher m = e.path.matcher(c.path);
						if (e.oa == isOAHost(c.host) && e.method.equals(c.method) && m.matches()) {
							c.match = m;
							await("before", c);
							result = e.route.handle(c);
							await("after", c);
							found = true;
							break;
						}
					}
				}
			if (!found) {
				status = 404;
				out = new byte[0];
			} else if (result instanceof byte[]) {
				out = (byte[]) result;
			} else {
				out = result == null ? new byte[0] : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
			}
		} catch (ApiError e) {
			status = 402;
			JsonObject err = new JsonObject();
			err.addProperty("Code", e.code);
			err.addProperty("Message", e.getMessage());
			out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Waits while the call is held at this point; called holding the server's lock, which it lets go meanwhile. */
	private static void await(String point, Call c) throws InterruptedException {
		while ((point + " " + c.method + " " + c.path).matches(hold))
			StubServer.class.wait(5);
	}

	/** A new token for the user: Base64 of "<id>-<random>", the form the app reads the user id from. */
	public static String newToken(int id) {
		return Base64.getEncoder().encodeToString((id + "-" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
	}

	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
