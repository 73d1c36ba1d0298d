/*
 * Stand-in server for the hosts the app talks to and that cannot be reached here: the eBird web
 * service ws1.1 (ebird.org), the app's backend (api.service-one.example, adminapi.example,
 * adminapi.appmaker.example), the geocoder (maps.googleapis.com) and the crash-report hosts
 * (errorlog.example, errors.example, errors.service-two.example). Runs and tests point those names
 * at 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts; it listens on 127.0.0.1:80 (http) and
 * 127.0.0.1:443 (https, the self-signed key in the javax.net.ssl.trustStore keystore).
 * Every answer is worked out from stubs/stubserver/stubdata.txt and from what was posted before.
 * What it received can be read back through http://localhost/stubserver/recorded?kind=... or the
 * static recorded(kind) below.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {

	public static final String DATA_FILE = "stubs/stubserver/stubdata.txt";
	/** Set once the server listens; statics differ per (Robolectric) class loader, this does not. */
	public static final String RUNNING = "stubserver.running";

	/** Kinds of records: posts to adduser, updateuser, addchecklist, crash reports, uploads. */
	public static final String ADDUSER = "adduser", UPDATEUSER = "updateuser", ADDCHECKLIST = "addchecklist",
			CRASH = "crash", UPLOAD = "upload";

	private final List<String[]> data = new ArrayList<String[]>();
	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, Map<String, String>> uploads = new LinkedHashMap<String, Map<String, String>>();
	private int nextUpload = 1001;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and :443, data " + DATA_FILE);
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM; later calls (from any class loader) return at once. */
	public static synchronized void start() throws Exception {
		synchronized (System.class) {
			if (System.getProperty(RUNNING) != null) {
				return;
			}
			StubServer handler = new StubServer();
			for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
				if (!line.trim().equals("") && !line.startsWith("#")) {
					handler.data.add(line.split("\\|", -1));
				}
			}
			// It listens where the hosts file sends the names (127.0.0.1 in stubs/hosts).
			InetAddress address = InetAddress.getByName("ebird.org");
			final HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
			final HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer s : new HttpServer[] { http, https }) {
				s.createContext("/", handler);
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stubserver");
					t.setDaemon(true);
					return t;
				}));
			}
			// The dispatcher threads take the daemon state of the thread that starts them.
			Thread starter = new Thread(() -> {
				http.start();
				https.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty(RUNNING, "yes");
		}
	}

	private static SSLContext sslContext() throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance(new File(store), password);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, password);
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS tables are built on first use from the first provider of EC parameters;
		// under Robolectric that is Conscrypt, which refuses some curves. Build them without it.
		Provider first = Security.getProviders()[0];
		if (!first.getClass().getModule().isNamed()) {
			Security.removeProvider(first.getName());
		}
		try {
			ctx.createSSLEngine();
		} finally {
			if (!first.getClass().getModule().isNamed()) {
				Security.insertProviderAt(first, 1);
			}
		}
		return ctx;
	}

	/** What the running server recorded of one kind, oldest first (asked over http, so any class loader sees it). */
	public static List<Map<String, String>> recorded(String kind) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://ebird.org/stubserver/recorded?kind=" + kind).openConnection();
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		try (InputStream in = c.getInputStream()) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.equals("")) {
					out.add(form(line));
				}
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- dispatch

	@Override
	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> f = fields(ex, body);
			synchronized (this) {
				route(ex, path, q, f, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String path, Map<String, String> q, Map<String, String> f, byte[] body) throws Exception {
		String user = user(ex);
		if (path.equals("/ws1.1/upload/file")) {
			if (user == null) {
				xml(ex, 401, error("response", "Invalid user name or password", "ws.auth.invalid"));
			} else if (f.get("file") == null) {
				xml(ex, 400, error("response", "No file was uploaded", "ws.upload.nofile"));
			} else {
				Map<String, String> up = new LinkedHashMap<String, String>();
				up.put("upload-id", "UL" + nextUpload++);
				up.put("user", user);
				up.put("projID", String.valueOf(f.get("projID")));
				up.put("state", "queued");
				up.put("csv", f.get("file"));
				uploads.put(up.get("upload-id"), up);
				record(UPLOAD, up);
				xml(ex, 200, "<response><status>queued</status><upload-id>" + up.get("upload-id") + "</upload-id></response>");
			}
		} else if (path.equals("/ws1.1/upload/status")) {
			Map<String, String> up = owned(ex, user, q.get("uploadID"), "result");
			if (up != null) {
				xml(ex, 200, status(up));
			}
		} else if (path.equals("/ws1.1/upload/continue")) {
			Map<String, String> up = owned(ex, user, f.containsKey("uploadID") ? f.get("uploadID") : q.get("uploadID"), "response");
			if (up != null) {
				up.put("state", "continued");
				List<String[]> birds = birds(up.get("csv"));
				xml(ex, 200, "<response><status>complete</status><obs-ok-count>" + birds.size() + "</obs-ok-count><sub-ok-count>1</sub-ok-count>"
						+ "<obs-ignore-count>0</obs-ignore-count><sub-ignore-count>0</sub-ignore-count>"
						+ "<invalid-taxa-sub-count>0</invalid-taxa-sub-count><invalid-location-sub-count>0</invalid-location-sub-count></response>");
			}
		} else if (path.equals("/ws1.1/upload/cancel")) {
			Map<String, String> up = owned(ex, user, f.containsKey("uploadID") ? f.get("uploadID") : q.get("uploadID"), "result");
			if (up != null) {
				up.put("state", "cancelled");
				xml(ex, 200, "<result><status>cancelled</status><upload-id>" + up.get("upload-id") + "</upload-id></result>");
			}
		} else if (path.equals("/ws1.1/data/loc/personal/all")) {
			if (user == null) {
				xml(ex, 401, error("response", "Invalid user name or password", "ws.auth.invalid"));
			} else {
				StringBuilder sb = new StringBuilder("<result>");
				for (String[] l : rows("location")) {
					if (l[1].equals(user)) {
						sb.append("<location><loc-id>").append(esc(l[2])).append("</loc-id><country-code>").append(esc(l[3]))
								.append("</country-code><subnational1-code>").append(esc(l[4])).append("</subnational1-code><subnational2-code>")
								.append(esc(l[5])).append("</subnational2-code><lat>").append(l[6]).append("</lat><lng>").append(l[7])
								.append("</lng><loc-name><![CDATA[").append(l[8]).append("]]></loc-name><edit-dt>").append(esc(l[9]))
								.append("</edit-dt><sub-count>").append(l[10]).append("</sub-count></location>");
					}
				}
				xml(ex, 200, sb.append("</result>").toString());
			}
		} else if (path.equals("/ws1.1/ref/checklist/lookup/geo")) {
			checklistReply(ex, nearest(rows("checklist"), 5, num(q.get("lat")), num(q.get("lng")), 1, Double.MAX_VALUE));
		} else if (path.equals("/ws1.1/ref/checklist/lookup/loc")) {
			String[] loc = loc(q.get("locID"));
			if (loc == null) {
				xml(ex, 400, error("response", "Unknown location " + q.get("locID"), "ws.loc.unknown"));
			} else {
				checklistReply(ex, region(loc[0], num(loc[1]), num(loc[2])));
			}
		} else if (path.equals("/ws1.1/ref/checklist/detail/year")) {
			String id = q.get("checklistID");
			if (row("checklist", id) == null) {
				xml(ex, 400, error("response", "Unknown checklist " + id, "ws.checklist.unknown"));
			} else {
				StringBuilder sb = new StringBuilder("<result>");
				for (String[] t : rows("taxa")) {
					if (t[1].equals(id)) {
						sb.append("<taxa><taxon-id>").append(t[2]).append("</taxon-id>");
						for (int[] l : limits(t[3])) {
							sb.append("<limit><m>").append(l[0]).append("</m><d>").append(l[1]).append("</d><n>").append(l[2]).append("</n></limit>");
						}
						sb.append("</taxa>");
					}
				}
				xml(ex, 200, sb.append("</result>").toString());
			}
		} else if (path.equals("/ws1.1/ref/hotspot/geo")) {
			StringBuilder sb = new StringBuilder();
			for (String[] h : nearest(rows("hotspot"), 2, num(q.get("lat")), num(q.get("lng")), 100, 50)) {
				sb.append(h[1]).append(',').append(h[2]).append(',').append(h[3]).append(',').append(h[4]).append(',').append(h[5])
						.append(',').append(csv(h[6])).append(',').append(h[7]).append('\n');
			}
			reply(ex, 200, "text/csv; charset=utf-8", sb.toString());
		} else if (path.equals("/1.0/adduser") || path.startsWith("/1.0/updateuser") || path.equals("/1.0/addchecklist")) {
			String kind = path.equals("/1.0/adduser") ? ADDUSER : path.equals("/1.0/addchecklist") ? ADDCHECKLIST : UPDATEUSER;
			record(kind, f);
			reply(ex, 200, "application/json", "{\"result\":\"ok\",\"count\":" + records.get(kind).size() + "}");
		} else if (path.equals("/1.0/getmessage")) {
			String[] m = null;
			for (String[] r : rows("message")) {
				if (m == null || Integer.parseInt(r[1]) > Integer.parseInt(m[1])) {
					m = r;
				}
			}
			reply(ex, 200, "application/json", "{\"MessageId\":" + m[1] + ",\"Timestamp\":" + js(m[2]) + ",\"Title\":" + js(m[3])
					+ ",\"Body\":" + js(m[4]) + ",\"SubmitButtonText\":" + js(m[5]) + ",\"CancelButtonText\":" + js(m[6]) + "}");
		} else if (path.equals("/1.0/taxonomy")) {
			int version = Integer.parseInt(rows("taxonomy-version").get(0)[1]);
			if (q.get("v") != null && Integer.parseInt(q.get("v")) >= version) {
				reply(ex, 304, null, null);
			} else {
				reply(ex, 200, "application/json; charset=utf-8", taxonomy(version));
			}
		} else if (path.equals("/maps/api/geocode/json")) {
			String[] ll = String.valueOf(q.get("latlng")).split(",");
			// Only the latlng parameter is read, and at most one place row within 100 km of the
			// point is answered; a latlng without a comma is read with longitude 0. Each result
			// here holds only formatted_address. The Google Geocoding API also takes other
			// parameters, such as language and result_type, and its results also carry address
			// components, geometry, a place id and types.
			List<String[]> near = nearest(rows("place"), 1, num(ll[0]), ll.length > 1 ? num(ll[1]) : 0, 5, 100);
			StringBuilder sb = new StringBuilder("{\"results\":[");
			for (int i = 0; i < near.size(); i++) {
				sb.append(i > 0 ? "," : "").append("{\"formatted_address\":").append(js(near.get(i)[3])).append("}");
			}
			reply(ex, 200, "application/json", sb.append("],\"status\":\"").append(near.isEmpty() ? "ZERO_RESULTS" : "OK").append("\"}").toString());
		} else if (path.equals("/log_error.php")) {
			Map<String, String> r = new LinkedHashMap<String, String>(f);
			r.put("host", ex.getRequestHeaders().getFirst("Host"));
			record(CRASH, r);
			reply(ex, 200, "text/plain", "stored " + records.get(CRASH).size());
		} else if (path.equals("/stubserver/recorded")) {
			StringBuilder sb = new StringBuilder();
			for (Map<String, String> r : records.getOrDefault(q.get("kind"), Collections.<Map<String, String>>emptyList())) {
				for (Map.Entry<String, String> e : r.entrySet()) {
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
				}
				sb.append('\n');
			}
			reply(ex, 200, "text/plain; charset=utf-8", sb.toString());
		} else {
			reply(ex, 404, "text/plain", "not found: " + path);
		}
	}

	// ---------------------------------------------------------------- eBird

	/** The upload of the id if it belongs to the user; else answers the error and gives null. */
	private Map<String, String> owned(HttpExchange ex, String user, String id, String root) throws Exception {
		Map<String, String> up = uploads.get(id);
		if (user == null) {
			xml(ex, 401, error(root, "Invalid user name or password", "ws.auth.invalid"));
		} else if (up == null || !up.get("user").equals(user)) {
			xml(ex, 404, error(root, "Unknown upload id " + id, "ws.upload.unknown"));
		} else {
			return up;
		}
		return null;
	}

	/** The status of a stored upload: counts above the region's limit for the date wait for confirmation. */
	private String status(Map<String, String> up) {
		String[] head = up.get("csv").split("\r?\n", -1);
		String date = value(head, 0), locId = value(head, 1), time = value(head, 5);
		List<String[]> birds = birds(up.get("csv"));
		StringBuilder confirm = new StringBuilder();
		int flagged = 0;
		String state = up.get("state");
		if (state.equals("queued")) {
			String[] loc = locId.equals("") ? null : loc(locId);
			String[] region = loc != null ? region(loc[0], num(loc[1]), num(loc[2]))
					: value(head, 3).equals("") ? region(value(head, 6), Double.NaN, Double.NaN)
					: region(value(head, 6), num(value(head, 3)), num(value(head, 4)));
			String[] mdy = date.split("/");
			for (String[] b : birds) {
				if (b[1].trim().toUpperCase().startsWith("X")) {
					continue;
				}
				int count = Integer.parseInt(b[1].split("\\|")[0].trim());
				int limit = region == null ? Integer.MAX_VALUE : limit(region[1], b[0], Integer.parseInt(mdy[0]), Integer.parseInt(mdy[1]));
				if (count > limit) {
					flagged++;
					confirm.append("<sighting><taxon-id>").append(esc(b[0])).append("</taxon-id><obs-dt>").append(mdy[2]).append('-').append(mdy[0])
							.append('-').append(mdy[1]).append(' ').append(esc(time)).append("</obs-dt><how-many>").append(count).append("</how-many>");
					if (!value(head, 3).equals("")) {
						confirm.append("<lat>").append(esc(value(head, 3))).append("</lat><lng>").append(esc(value(head, 4))).append("</lng>");
					}
					confirm.append("</sighting>");
				}
			}
			state = flagged > 0 ? "waiting" : "complete";
		} else if (state.equals("continued")) {
			state = "complete";
		}
		return "<result><status>" + state + "</status><obs-ok-count>" + (birds.size() - flagged) + "</obs-ok-count><sub-ok-count>"
				+ (state.equals("complete") ? 1 : 0) + "</sub-ok-count><obs-ignore-count>0</obs-ignore-count><sub-ignore-count>0</sub-ignore-count>"
				+ (flagged > 0 ? "<confirmation-required>" + confirm + "</confirmation-required>" : "") + "</result>";
	}

	/** The value of header line i of the checklist CSV (",value"). */
	private static String value(String[] lines, int i) {
		String l = i < lines.length ? lines[i] : "";
		return l.startsWith(",") ? l.substring(1).trim() : l.trim();
	}

	/** The bird lines of the CSV: {taxon id, count[|comment]}. */
	private static List<String[]> birds(String csv) {
		List<String[]> out = new ArrayList<String[]>();
		for (String l : csv.split("\r?\n")) {
			if (l.matches("TC\\d+,.*")) {
				out.add(l.split(",", 2));
			}
		}
		return out;
	}

	/** n of the latest limit begun by month/day (the year's last one before the first); 0 when the taxon is not on the checklist. */
	private int limit(String checklist, String taxon, int month, int day) {
		for (String[] t : rows("taxa")) {
			if (t[1].equals(checklist) && t[2].equalsIgnoreCase(taxon)) {
				List<int[]> ls = limits(t[3]);
				int n = ls.get(ls.size() - 1)[2];
				for (int[] l : ls) {
					if (l[0] < month || (l[0] == month && l[1] <= day)) {
						n = l[2];
					}
				}
				return n;
			}
		}
		return 0;
	}

	private static List<int[]> limits(String spec) {
		List<int[]> out = new ArrayList<int[]>();
		for (String s : spec.split(",")) {
			String[] md = s.split("=")[0].split("/");
			out.add(new int[] { Integer.parseInt(md[0]), Integer.parseInt(md[1]), Integer.parseInt(s.split("=")[1]) });
		}
		return out;
	}

	/** {subnational1, lat, lng} of a hotspot or personal location id, or null. */
	private String[] loc(String id) {
		for (String[] h : rows("hotspot")) {
			if (h[1].equals(id)) {
				return new String[] { h[4], h[2], h[3] };
			}
		}
		for (String[] l : rows("location")) {
			if (l[2].equals(id)) {
				return new String[] { l[4], l[6], l[7] };
			}
		}
		return null;
	}

	/** The checklist of the subnational1 region, else the one nearest the point. */
	private String[] region(String subnational1, double lat, double lng) {
		for (String[] c : rows("checklist")) {
			if (c[3].equalsIgnoreCase(subnational1) || c[3].equalsIgnoreCase(c[2] + "-" + subnational1)) {
				return c;
			}
		}
		List<String[]> n = Double.isNaN(lat) ? Collections.<String[]>emptyList() : nearest(rows("checklist"), 5, lat, lng, 1, Double.MAX_VALUE);
		return n.isEmpty() ? null : n.get(0);
	}

	private void checklistReply(HttpExchange ex, List<String[]> found) throws Exception {
		checklistReply(ex, found.isEmpty() ? null : found.get(0));
	}

	private void checklistReply(HttpExchange ex, String[] c) throws Exception {
		if (c == null) {
			xml(ex, 400, error("response", "No checklist for this place", "ws.checklist.none"));
		} else {
			xml(ex, 200, "<result><checklist><checklist-id>" + c[1] + "</checklist-id><subnational1-code>" + c[3]
					+ "</subnational1-code><name>" + esc(c[4]) + "</name></checklist></result>");
		}
	}

	private static String error(String root, String msg, String code) {
		return "<" + root + "><error-msg>" + esc(msg) + "</error-msg><error-code>" + code + "</error-code></" + root + ">";
	}

	// ---------------------------------------------------------------- backend

	/** The taxonomy feed: version, groups and birds of the data file. */
	private String taxonomy(int version) {
		StringBuilder sb = new StringBuilder("{\"version\":" + version + ",\"groups\":[");
		String sep = "";
		for (String[] g : rows("group")) {
			sb.append(sep).append("{\"id\":").append(g[1]).append(",\"name\":").append(js(g[2])).append('}');
			sep = ",";
		}
		sb.append("],\"birds\":[");
		sep = "";
		for (String[] b : rows("bird")) {
			StringBuilder codes = new StringBuilder();
			for (String c : b[6].split(",")) {
				codes.append(codes.length() > 0 ? "," : "").append(js(c));
			}
			sb.append(sep).append("{\"taxonid\":").append(js(b[1])).append(",\"order\":").append(b[2]).append(",\"groupid\":").append(b[3])
					.append(",\"comname\":").append(js(b[4])).append(",\"sciname\":").append(js(b[5])).append(",\"codes\":[").append(codes)
					.append("],\"rare\":").append(js(b[7])).append('}');
			sep = ",";
		}
		return sb.append("]}").toString();
	}

	private void record(String kind, Map<String, String> r) {
		records.computeIfAbsent(kind, k -> new ArrayList<Map<String, String>>()).add(r);
	}

	// ---------------------------------------------------------------- data and helpers

	private List<String[]> rows(String type) {
		List<String[]> out = new ArrayList<String[]>();
		for (String[] r : data) {
			if (r[0].equals(type)) {
				out.add(r);
			}
		}
		return out;
	}

	private String[] row(String type, String id) {
		for (String[] r : rows(type)) {
			if (r[1].equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** Up to max rows nearest the point (lat at column latCol, lng after it), within km kilometres. */
	private static List<String[]> nearest(List<String[]> rows, int latCol, double lat, double lng, int max, double km) {
		List<double[]> d = new ArrayList<double[]>();
		for (int i = 0; i < rows.size(); i++) {
			double dist = km(lat, lng, num(rows.get(i)[latCol]), num(rows.get(i)[latCol + 1]));
			if (dist <= km) {
				d.add(new double[] { dist, i });
			}
		}
		d.sort((a, b) -> Double.compare(a[0], b[0]));
		List<String[]> out = new ArrayList<String[]>();
		for (int i = 0; i < d.size() && i < max; i++) {
			out.add(rows.get((int) d.get(i)[1]));
		}
		return out;
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/** The account of the Basic auth header when its password matches, else null. */
	private String user(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return null;
		}
		String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		for (String[] a : rows("account")) {
			if (up.length == 2 && a[1].equals(up[0]) && a[2].equals(up[1])) {
				return a[1];
			}
		}
		return null;
	}

	/** Form fields of a multipart or url-encoded body. */
	private static Map<String, String> fields(HttpExchange ex, byte[] body) throws Exception {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> f = new LinkedHashMap<String, String>();
		if (type.contains("urlencoded")) {
			return form(new String(body, StandardCharsets.UTF_8));
		} else if (!type.startsWith("multipart/")) {
			if (body.length > 0) {
				f.put("body", new String(body, StandardCharsets.UTF_8));
			}
			return f;
		}
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
			if (m.find()) {
				String value = part.substring(split + 4);
				if (value.endsWith("\r\n")) {
					value = value.substring(0, value.length() - 2);
				}
				f.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return f;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		if (s != null) {
			for (String kv : s.split("&")) {
				if (!kv.equals("")) {
					String[] p = kv.split("=", 2);
					f.put(dec(p[0]), p.length > 1 ? dec(p[1]) : "");
				}
			}
		}
		return f;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String csv(String s) {
		return s.contains(",") || s.contains("\"") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
	}

	private static String js(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void xml(HttpExchange ex, int code, String body) throws Exception {
		reply(ex, code, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
	}

	private static void reply(HttpExchange ex, int code, String type, String body) throws Exception {
		if (body == null) {
			ex.sendResponseHeaders(code, -1);
			return;
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
	}
}
