// Stands in for the carrier's server (the WAP portal the app talks to): an HTTP server on 127.0.0.1 holding its state in memory.
package stubserver;

import com.bwzy.wap.proxy.model.ResponseModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves every path RequestURL builds. A request's parameters (query string, form-encoded POST
 * body and the ";jsessionid=" path parameter, all decoded as UTF-8) become one map, and the reply
 * comes from the handler registered under the request's key: the path, then the non-empty ones
 * of type, categoryid and entryid written as in a URL, e.g.
 * "/wap/common.action?type=wapdata&categoryid=9999/1&entryid=1,selectNum" or "/UpdateServlet".
 * When no handler has the full key, the key without entryid, then without categoryid, then with
 * type only, then the bare path are tried; at each step a handler registered under the key
 * followed by " sysid=" and the request's sysid comes first. Files under /wap/ (images) are served from the
 * classpath folder stubserver/wap/. Anything else is a 404.
 */
public class CarrierServer {

	/** Computes a reply body from the request parameters; null means 404. */
	public interface Handler {
		String reply(Map<String, String> q);
	}

	static final String[] PATHS = { "/wap/common.action", "/wap/common_android.action", "/wap/wapLogin.jwap",
			"/wap/welcome.jwap", "/wapextra/pwreset.action", "/UpdateServlet", "/FileServlet", "/wap/" };

	/** The server's state: its data file, loaded at start and changed by the handlers. */
	public final JsonObject data;
	/** The SMS texts (verification codes) the server has "sent", oldest first. */
	public final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());

	/** The URIs (path and query) of the requests received, oldest first, as an access log keeps them. */
	public final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

	/** Open sessions: session id → the subscriber's phone number. */
	public final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());

	static final Gson GSON = new Gson();

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final HttpServer server;

	private CarrierServer(int port) throws IOException {
		data = load("data");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpHandler dispatcher = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				dispatch(exchange);
			}
		};
		for (String path : PATHS) {
			server.createContext(path, dispatcher);
		}
		LoginReplies.register(this);
		ServiceReplies.register(this);
		MarketingReplies.register(this);
		NewnumberReplies.register(this);
		CoreReplies.register(this);
		BusinessReplies.register(this);
		MymobileReplies.register(this);
	}

	/** The subscriber with this phone number, or null. */
	public JsonObject subscriber(String phone) {
		for (JsonElement subscriber : data.getAsJsonArray("subscribers")) {
			if (subscriber.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return subscriber.getAsJsonObject();
			}
		}
		return null;
	}

	/** The subscriber whose session the request carries (its jsessionid), or null when it has none. */
	public JsonObject loggedIn(Map<String, String> q) {
		String phone = sessions.get(q.get("jsessionid"));
		return phone == null ? null : subscriber(phone);
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port). */
	public static CarrierServer start(int port) throws IOException {
		CarrierServer carrierServer = new CarrierServer(port);
		carrierServer.server.start();
		return carrierServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Loads an area's data file, stubserver/NAME.json on the classpath. */
	public static JsonObject load(String name) {
		try {
			return JsonParser.parseString(new String(readAll(CarrierServer.class.getResourceAsStream("/stubserver/" + name + ".json")), "UTF-8")).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes a reply through the model class the app parses it into, so it holds only what the model holds. */
	public static String as(Class<?> model, JsonElement reply) {
		return GSON.toJson(GSON.fromJson(reply, model));
	}

	/** A reply that carries content (ResponseModel.content): the shape most screens read. */
	public static String content(JsonObject content) {
		JsonObject reply = new JsonObject();
		reply.add("content", content);
		return as(ResponseModel.class, reply);
	}

	/** Content that holds only a title: the message most screens show. */
	public static JsonObject title(String title) {
		JsonObject content = new JsonObject();
		content.addProperty("title", title);
		return content;
	}

	/** Registers the handler for a key (see the class comment). */
	public void on(String key, Handler h) {
		handlers.put(key, h);
	}

	/** "Sends" an SMS: the text is kept in smsLog and printed. */
	public void sendSms(String phone, String text) {
		smsLog.add(text);
		System.out.println("SMS to " + phone + ": " + text);
	}

	static String key(String path, String type, String categoryid, String entryid) {
		StringBuilder key = new StringBuilder(path);
		String[] names = { "type", "categoryid", "entryid" };
		String[] values = { type, categoryid, entryid };
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null && values[i].length() > 0) {
				key.append(key.length() == path.length() ? '?' : '&').append(names[i]).append('=').append(values[i]);
			}
		}
		return key.toString();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String rawPath = exchange.getRequestURI().getRawPath();
		Map<String, String> q = new HashMap<String, String>();
		int semicolon = rawPath.indexOf(';');
		String path = semicolon < 0 ? rawPath : rawPath.substring(0, semicolon);
		if (semicolon >= 0) {
			parse(rawPath.substring(semicolon + 1).replace(';', '&'), q);
		}
		parse(exchange.getRequestURI().getRawQuery(), q);
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		parse(body, q);
		requestLog.add(exchange.getRequestURI().toString());
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);

		String type = q.get("type"), categoryid = q.get("categoryid"), entryid = q.get("entryid");
		String[] keys = { key(path, type, categoryid, entryid), key(path, type, categoryid, null),
				key(path, type, null, entryid), key(path, type, null, null), path };
		Handler handler = null;
		for (int i = 0; i < keys.length && handler == null; i++) {
			handler = handlers.get(keys[i] + " sysid=" + q.get("sysid"));
			if (handler == null) {
				handler = handlers.get(keys[i]);
			}
		}
		byte[] reply = null;
		String contentType = "text/plain; charset=UTF-8";
		int status = HttpURLConnection.HTTP_NOT_FOUND;
		if (handler != null) {
			try {
				String text = handler.reply(q);
				reply = text == null ? null : text.getBytes("UTF-8");
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = HttpURLConnection.HTTP_INTERNAL_ERROR;
			}
		} else if (path.startsWith("/wap/") && CarrierServer.class.getResource("/stubserver" + path) != null) {
			reply = readAll(CarrierServer.class.getResourceAsStream("/stubserver" + path));
			contentType = URLConnection.guessContentTypeFromName(path);
		}
		if (reply == null) {
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, len);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** Adds the pairs of a form-encoded string (UTF-8) to q; a name without "=" gets "". */
	static void parse(String s, Map<String, String> q) throws IOException {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			q.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	public static void main(String[] args) throws IOException {
		CarrierServer carrierServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Carrier server listening on http://127.0.0.1:" + carrierServer.getPort());
	}
}
