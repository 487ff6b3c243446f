/*
 * Stand-in for the app's two servers, answering proxy-style requests (run the app with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT): the feedback server
 * (feedback.whalecloud.com, com.dramenia) and the data update server (updates.example,
 * SplashScreenActivity.checkForUpdates). Start: java stubs/server/StandInServer.java PORT
 * (port 0 picks a free one; the first line printed names it). Kept in memory only.
 *   POST /feedback/feedbacks  form feedback={"feedback_id":..}  -> {"state":"ok"} when stored
 *   POST /feedback/replies    form reply={"feedback_id":..}     -> {"replies":["..",..]}
 *   POST /feedback/add_reply  form feedback_id=..&content=..    (a tester's reply) -> ok
 *   GET  /feedback/feedbacks  -> the stored feedback, one JSON a line
 *   GET  /data/NAME           -> the file NAME beside this one (ver.xml, update.xml)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	static final Pattern FEEDBACK_ID = Pattern.compile("\"feedback_id\"\\s*:\\s*\"([^\"]*)\"");
	static final Map<String, String> feedbacks = new LinkedHashMap<>();
	static final Map<String, List<String>> replies = new HashMap<>();
	static Path dir;

	public static void main(String[] args) throws Exception {
		dir = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		System.out.println("StandInServer listening on " + server.getAddress().getPort());
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		boolean post = "POST".equals(ex.getRequestMethod());
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + form);
		if (post && path.equals("/feedback/feedbacks")) {
			String id = feedbackId(form.get("feedback"));
			if (id != null) {
				feedbacks.put(id, form.get("feedback"));
			}
			answer(ex, 200, "{\"state\":\"" + (id != null ? "ok" : "fail") + "\"}");
		} else if (post && path.equals("/feedback/replies")) {
			StringBuilder json = new StringBuilder();
			for (String reply : replies.getOrDefault(feedbackId(form.get("reply")), List.of())) {
				json.append(json.length() == 0 ? "" : ",").append(quote(reply));
			}
			answer(ex, 200, "{\"replies\":[" + json + "]}");
		} else if (post && path.equals("/feedback/add_reply") && feedbacks.containsKey(form.get("feedback_id"))
				&& form.get("content") != null) {
			replies.computeIfAbsent(form.get("feedback_id"), k -> new ArrayList<>()).add(form.get("content"));
			answer(ex, 200, "ok\n");
		} else if (!post && path.equals("/feedback/feedbacks")) {
			answer(ex, 200, String.join("\n", feedbacks.values()) + "\n");
		} else if (!post && path.startsWith("/data/") && Files.isRegularFile(dir.resolve(Path.of(path).getFileName()))) {
			answer(ex, 200, Files.readString(dir.resolve(Path.of(path).getFileName())));
		} else {
			answer(ex, 404, "not found\n");
		}
	}

	static String feedbackId(String json) {
		Matcher m = FEEDBACK_ID.matcher(json == null ? "" : json);
		return m.find() ? m.group(1) : null;
	}

	static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}

	static void answer(HttpExchange ex, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
