/*
 * STAND-IN for the publisher's feed server (rssm.publisher.example), which these machines cannot
 * reach. It is not part of the app: it serves feed files from a folder so that the app, unchanged,
 * can be run and tested here.
 *
 * The app keeps its real URLs (lanvomex.jagran.utils.Constant). It reaches this server only through
 * the JVM proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, or System.setProperty at
 * run time), so every request line carries the full URL, e.g.
 *   GET http://rssm.publisher.example/mobile/dharmnews.jsp?cat=dharm&cp=2&rpp=10
 * and the server routes by the URL's path:
 *
 *   /mobile/dharmnews.jsp?...&cp=N&rpp=R   page N (R docs a page) of DIR/articles.json, same shape
 *   /mobile/dharmdetails.jsp?id=X          DIR/articles.json with only the doc whose id is X
 *   /mobile/databyid.jsp?id=X              that doc as the notification article XML (404 if none)
 *   /mobile/pushregister.jsp?id=T&devicekey=K   recorded; answers "registered T"
 *   /mobile/pushupdate.jsp?id=T&flag=yes|no     recorded; answers "updated T yes|no"
 *   any other path                         the file DIR + path (404 when missing, 403 on "..")
 *
 * Nothing is made up: every answer comes from DIR or from what the app sent. One line per request
 * goes to stderr (method, full URI, status).
 *
 * Run:   java stubs/feed-server/FeedServer.java PORT DIR      (PORT 0 picks a free port)
 * Tests: FeedServer s = FeedServer.start(0, dir); s.port(); s.registrations(); s.stop();
 *
 * Package feedserver so that the tests, in named packages, can import it.
 * Kept to Java 8 language and API so it also compiles inside a source-1.8 build.
 */

package feedserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FeedServer {

	/** The articles file the dharm list, the article by id and the notification article read. */
	public static final String ARTICLES_FILE = "articles.json";
	/** Prefix of the notification article's image URL (the same one JasonParser puts before imgname1). */
	public static final String IMAGE_PREFIX = "http://images.portal.example/images/";

	private final HttpServer server;
	private final ExecutorService executor;
	private final File dir;
	private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<Map<String, String>>();
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	private FeedServer(HttpServer server, ExecutorService executor, File dir) {
		this.server = server;
		this.executor = executor;
		this.dir = dir;
	}

	/**
	 * Starts a server on 127.0.0.1:port (0 picks a free port) serving the feed folder dir.
	 */
	public static FeedServer start(int port, File dir) throws IOException {
		if (dir == null || !dir.isDirectory()) {
			throw new IOException("feed folder not found: " + dir);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
			private int n;

			public synchronized Thread newThread(Runnable r) {
				Thread t = new Thread(r, "feed-server-" + (++n));
				t.setDaemon(true);
				return t;
			}
		});
		final FeedServer fs = new FeedServer(http, pool, dir.getCanonicalFile());
		http.setExecutor(pool);
		http.createContext("/", exchange -> fs.handle(exchange));
		http.start();
		return fs;
	}

	/** The port the server listens on (the real one when started with 0). */
	public int port() {
		return server.getAddress().getPort();
	}

	/** The feed folder being served. */
	public File dir() {
		return dir;
	}

	/** Stops the server at once. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * The push registrations and updates received, oldest first. Each is a map holding "kind"
	 * ("register" for pushregister.jsp, "update" for pushupdate.jsp) followed by the query
	 * parameters as sent, decoded: "id" and "devicekey", or "id" and "flag".
	 */
	public List<Map<String, String>> registrations() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(registrations));
	}

	/** Forgets the recorded registrations. */
	public void clearRegistrations() {
		registrations.clear();
	}

	/** Every request answered so far, oldest first, as logged: "METHOD full-URI status". */
	public List<String> requests() {
		return Collections.unmodifiableList(new ArrayList<String>(requests));
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: java FeedServer.java PORT DIR");
			System.exit(2);
		}
		final FeedServer fs = start(Integer.parseInt(args[0]), new File(args[1]));
		System.err.println("FeedServer: serving " + fs.dir() + " on 127.0.0.1:" + fs.port()
				+ " (app: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + fs.port() + ")");
		final CountDownLatch done = new CountDownLatch(1);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			fs.stop();
			done.countDown();
		}));
		done.await();
	}

	// ------------------------------------------------------------------ routing

	/** An answer: status, content type and body. */
	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(String json) {
			return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		}

		static Reply xml(String xml) {
			return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		URI uri = exchange.getRequestURI();
		String full = uri.isAbsolute() ? uri.toString()
				: "http://" + exchange.getRequestHeaders().getFirst("Host") + uri.toString();
		Reply reply;
		try {
			if (!"GET".equals(method) && !"HEAD".equals(method)) {
				exchange.getResponseHeaders().set("Allow", "GET, HEAD");
				reply = Reply.text(405, "method not allowed: " + method + "\n");
			} else {
				reply = route(uri.getPath(), query(uri.getRawQuery()));
			}
		} catch (Exception e) {
			reply = Reply.text(500, "feed server error: " + e + "\n");
			System.err.println("FeedServer: " + e);
		}
		String line = method + " " + full + " " + reply.status;
		requests.add(line);
		System.err.println("FeedServer: " + line);
		try {
			Headers h = exchange.getResponseHeaders();
			h.set("Content-Type", reply.type);
			if ("HEAD".equals(method)) {
				h.set("Content-Length", String.valueOf(reply.body.length));
				exchange.sendResponseHeaders(reply.status, -1);
			} else {
				exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply.body);
				out.close();
			}
		} finally {
			exchange.close();
		}
	}

	private Reply route(String path, Map<String, String> q) throws IOException {
		if (path == null || path.isEmpty()) {
			path = "/";
		}
		switch (path) {
			case "/mobile/dharmnews.jsp":
				return dharmPage(q);
			case "/mobile/dharmdetails.jsp":
				return dharmById(q.get("id"));
			case "/mobile/databyid.jsp":
				return notificationArticle(q.get("id"));
			case "/mobile/pushregister.jsp":
				return push("register", q);
			case "/mobile/pushupdate.jsp":
				return push("update", q);
			default:
				return file(path);
		}
	}

	// ------------------------------------------------------------------ articles

	/** DIR/articles.json as parsed JSON, or null when the file is missing. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> articles() throws IOException {
		File f = new File(dir, ARTICLES_FILE);
		if (!f.isFile()) {
			return null;
		}
		Object root = new Json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).parseDocument();
		if (!(root instanceof Map) || !(((Map<String, Object>) root).get("response") instanceof Map)
				|| !(((Map<String, Object>) ((Map<String, Object>) root).get("response")).get("docs") instanceof List)) {
			throw new IOException(ARTICLES_FILE + " is not {\"response\":{\"docs\":[...]}}");
		}
		return (Map<String, Object>) root;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> docs(Map<String, Object> root) {
		return (List<Object>) ((Map<String, Object>) root.get("response")).get("docs");
	}

	/** The articles file with its docs replaced by the given ones; every other key kept as it is. */
	@SuppressWarnings("unchecked")
	private static String withDocs(Map<String, Object> root, List<Object> docs) {
		Map<String, Object> response = new LinkedHashMap<String, Object>((Map<String, Object>) root.get("response"));
		response.put("docs", docs);
		Map<String, Object> out = new LinkedHashMap<String, Object>(root);
		out.put("response", response);
		return Json.write(out);
	}

	private Reply dharmPage(Map<String, String> q) throws IOException {
		long cp, rpp;
		try {
			cp = q.containsKey("cp") ? Long.parseLong(q.get("cp").trim()) : 1;
			rpp = q.containsKey("rpp") ? Long.parseLong(q.get("rpp").trim()) : 10;
		} catch (NumberFormatException e) {
			return Reply.text(400, "cp and rpp must be numbers\n");
		}
		if (cp < 1 || rpp < 1 || cp > Integer.MAX_VALUE || rpp > Integer.MAX_VALUE) {
			return Reply.text(400, "cp and rpp must be 1 or more\n");
		}
		Map<String, Object> root = articles();
		if (root == null) {
			return Reply.text(404, "not found: " + ARTICLES_FILE + "\n");
		}
		List<Object> all = docs(root);
		long from = (cp - 1) * rpp;
		long to = Math.min(all.size(), from + rpp);
		List<Object> page = from >= all.size() ? new ArrayList<Object>()
				: new ArrayList<Object>(all.subList((int) from, (int) to));
		return Reply.json(withDocs(root, page));
	}

	/** The docs whose "id" (string or number) is id. */
	@SuppressWarnings("unchecked")
	private static List<Object> docsWithId(Map<String, Object> root, String id) {
		List<Object> found = new ArrayList<Object>();
		if (id == null) {
			return found;
		}
		for (Object d : docs(root)) {
			if (d instanceof Map && id.trim().equals(Json.text(((Map<String, Object>) d).get("id")))) {
				found.add(d);
			}
		}
		return found;
	}

	private Reply dharmById(String id) throws IOException {
		Map<String, Object> root = articles();
		if (root == null) {
			return Reply.text(404, "not found: " + ARTICLES_FILE + "\n");
		}
		return Reply.json(withDocs(root, docsWithId(root, id)));
	}

	@SuppressWarnings("unchecked")
	private Reply notificationArticle(String id) throws IOException {
		Map<String, Object> root = articles();
		if (root == null) {
			return Reply.text(404, "not found: " + ARTICLES_FILE + "\n");
		}
		List<Object> found = docsWithId(root, id);
		if (found.isEmpty()) {
			return Reply.text(404, "no article with id " + id + "\n");
		}
		Map<String, Object> d = (Map<String, Object>) found.get(0);
		StringBuilder x = new StringBuilder();
		x.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><item>");
		x.append("<webtitle>").append(xmlEscape(Json.text(d.get("headline")))).append("</webtitle>");
		x.append("<pubDate>").append(xmlEscape(Json.text(d.get("ModifiedDateTime")))).append("</pubDate>");
		x.append("<body>").append(xmlEscape(Json.text(d.get("body")))).append("</body>");
		x.append("<img>").append(xmlEscape(IMAGE_PREFIX + Json.text(d.get("imgname1")))).append("</img>");
		x.append("</item></channel></rss>");
		return Reply.xml(x.toString());
	}

	// ------------------------------------------------------------------ push

	private Reply push(String kind, Map<String, String> q) {
		String id = q.get("id");
		if (id == null) {
			return Reply.text(400, "missing id\n");
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("kind", kind);
		r.putAll(q);
		registrations.add(Collections.unmodifiableMap(r));
		if ("register".equals(kind)) {
			return Reply.text(200, "registered " + id);
		}
		return Reply.text(200, "updated " + id + " " + (q.containsKey("flag") ? q.get("flag") : ""));
	}

	// ------------------------------------------------------------------ files

	private Reply file(String path) throws IOException {
		for (String part : path.split("[/\\\\]")) {
			if (part.equals("..")) {
				return Reply.text(403, "refused: " + path + "\n");
			}
		}
		File f = new File(dir, path.startsWith("/") ? path.substring(1) : path).getCanonicalFile();
		if (!f.toPath().startsWith(dir.toPath())) {
			return Reply.text(403, "refused: " + path + "\n");
		}
		if (!f.isFile()) {
			return Reply.text(404, "not found: " + path + "\n");
		}
		return new Reply(200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		int dot = n.lastIndexOf('.');
		String ext = dot < 0 ? "" : n.substring(dot + 1);
		switch (ext) {
			case "json":
				return "application/json; charset=UTF-8";
			case "txt":
				return "text/plain; charset=UTF-8";
			case "":
			case "xml":
			case "rss":
				return "text/xml; charset=UTF-8";
			case "html":
			case "htm":
				return "text/html; charset=UTF-8";
			case "jpg":
			case "jpeg":
				return "image/jpeg";
			case "png":
				return "image/png";
			case "gif":
				return "image/gif";
			default:
				return "application/octet-stream";
		}
	}

	// ------------------------------------------------------------------ helpers

	/** The query's parameters, decoded, in the order sent (the first of a repeated name wins). */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!q.containsKey(name)) {
				q.put(name, value);
			}
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s; // a stray '%': keep what was sent
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String xmlEscape(String s) {
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&':
					b.append("&amp;");
					break;
				case '<':
					b.append("&lt;");
					break;
				case '>':
					b.append("&gt;");
					break;
				case '"':
					b.append("&quot;");
					break;
				case '\'':
					b.append("&apos;");
					break;
				default:
					// characters XML 1.0 cannot hold are left out
					if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
						b.append(c);
					}
			}
		}
		return b.toString();
	}

	/**
	 * A small JSON reader and writer: objects become LinkedHashMaps (key order kept), arrays
	 * ArrayLists, strings Strings, true/false Booleans, null Json.NULL, numbers Json.Num (their text
	 * kept as written, so they are written back unchanged).
	 */
	static final class Json {
		static final Object NULL = new Object();

		static final class Num {
			final String text;

			Num(String text) {
				this.text = text;
			}
		}

		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object parseDocument() throws IOException {
			if (s.startsWith("\uFEFF")) {
				i = 1;
			}
			Object v = value();
			space();
			if (i != s.length()) {
				throw error("text after the JSON value");
			}
			return v;
		}

		/** A value as text: a string as it is, a number as written, anything else (or absent) "". */
		static String text(Object v) {
			if (v instanceof String) {
				return (String) v;
			}
			if (v instanceof Num) {
				return ((Num) v).text;
			}
			if (v instanceof Boolean) {
				return v.toString();
			}
			return "";
		}

		private IOException error(String what) {
			return new IOException("bad JSON at character " + i + ": " + what);
		}

		private void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private Object value() throws IOException {
			space();
			if (i >= s.length()) {
				throw error("unexpected end");
			}
			char c = s.charAt(i);
			if (c == '{') {
				return object();
			}
			if (c == '[') {
				return array();
			}
			if (c == '"') {
				return string();
			}
			if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", i)) {
				i += 4;
				return NULL;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			if (start == i) {
				throw error("unexpected '" + c + "'");
			}
			return new Num(s.substring(start, i));
		}

		private Map<String, Object> object() throws IOException {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++; // {
			space();
			if (i < s.length() && s.charAt(i) == '}') {
				i++;
				return m;
			}
			while (true) {
				space();
				if (i >= s.length() || s.charAt(i) != '"') {
					throw error("expected a key");
				}
				String key = string();
				space();
				if (i >= s.length() || s.charAt(i) != ':') {
					throw error("expected ':'");
				}
				i++;
				m.put(key, value());
				space();
				if (i < s.length() && s.charAt(i) == ',') {
					i++;
				} else if (i < s.length() && s.charAt(i) == '}') {
					i++;
					return m;
				} else {
					throw error("expected ',' or '}'");
				}
			}
		}

		private List<Object> array() throws IOException {
			List<Object> a = new ArrayList<Object>();
			i++; // [
			space();
			if (i < s.length() && s.charAt(i) == ']') {
				i++;
				return a;
			}
			while (true) {
				a.add(value());
				space();
				if (i < s.length() && s.charAt(i) == ',') {
					i++;
				} else if (i < s.length() && s.charAt(i) == ']') {
					i++;
					return a;
				} else {
					throw error("expected ',' or ']'");
				}
			}
		}

		private String string() throws IOException {
			StringBuilder b = new StringBuilder();
			i++; // "
			while (i < s.length()) {
				char c = s.charAt(i++);
				if (c == '"') {
					return b.toString();
				}
				if (c != '\\') {
					b.append(c);
					continue;
				}
				if (i >= s.length()) {
					break;
				}
				char e = s.charAt(i++);
				switch (e) {
					case 'n':
						b.append('\n');
						break;
					case 't':
						b.append('\t');
						break;
					case 'r':
						b.append('\r');
						break;
					case 'b':
						b.append('\b');
						break;
					case 'f':
						b.append('\f');
						break;
					case 'u':
						if (i + 4 > s.length()) {
							throw error("short \\u escape");
						}
						try {
							b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						} catch (NumberFormatException ex) {
							throw error("bad \\u escape");
						}
						i += 4;
						break;
					default:
						b.append(e); // \" \\ \/
				}
			}
			throw error("unterminated string");
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		@SuppressWarnings("unchecked")
		private static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
					if (!first) {
						b.append(',');
					}
					first = false;
					quote(e.getKey(), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (v instanceof List) {
				b.append('[');
				boolean first = true;
				for (Object o : (List<Object>) v) {
					if (!first) {
						b.append(',');
					}
					first = false;
					write(o, b);
				}
				b.append(']');
			} else if (v instanceof String) {
				quote((String) v, b);
			} else if (v instanceof Num) {
				b.append(((Num) v).text);
			} else if (v instanceof Boolean) {
				b.append(v.toString());
			} else {
				b.append("null");
			}
		}

		private static void quote(String s, StringBuilder b) {
			b.append('"');
			for (int k = 0; k < s.length(); k++) {
				char c = s.charAt(k);
				switch (c) {
					case '"':
						b.append("\\\"");
						break;
					case '\\':
						b.append("\\\\");
						break;
					case '\n':
						b.append("\\n");
						break;
					case '\r':
						b.append("\\r");
						break;
					case '\t':
						b.append("\\t");
						break;
					default:
						if (c < 0x20) {
							b.append(String.format("\\u%04x", (int) c));
						} else {
							b.append(c);
						}
				}
			}
			b.append('"');
		}
	}
}
