/*
 * Stub of the app's web service (its real server can't be had here): plain Java on the JDK's
 * HttpServer. It answers the app's list calls from data.txt beside it, reading the keys of the
 * request as the app sends them, and serves the pictures and the song in files/, linked from its
 * own address. Start it from the project's root: java stubs/server/stubserver/StubServer.java [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public static final int PORT = 8089;
	static final Path DIR = Paths.get("stubs/server/stubserver");
	private static final Pattern KEY = Pattern.compile("(\\w+)\\s*:\\s*\"?([^,\"}]*)");

	private final List<String[]> records = new ArrayList<>();
	private final HttpServer server;
	private final String base;

	public StubServer(int port) throws IOException {
		for (String line : Files.readAllLines(DIR.resolve("data.txt")))
			if (!line.isEmpty() && !line.startsWith("#"))
				records.add(line.split("\\|"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/files/", this::file);
		server.createContext("/", this::call);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stub web service at " + stub.base);
	}

	private void file(HttpExchange exchange) throws IOException {
		Path path = DIR.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
		if (!Files.isRegularFile(path)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, path.toString().endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(path));
	}

	/** A list call: the form field that the app posts holds its keys, unquoted or quoted. */
	private void call(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> keys = new HashMap<>();
		Matcher m = KEY.matcher(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8"));
		while (m.find())
			keys.put(m.group(1), m.group(2).trim());
		List<String> result = new ArrayList<>();
		switch (exchange.getRequestURI().getPath().substring(1)) {
		case "wsAppCategory":
			for (String[] c : records("category"))
				result.add(json("categoryId", c[1], "categoryName", c[2], "preference", c[3], "pictureId", c[4],
						"picturePath", base + "files/" + c[4], "bannerAdImage", base + "files/" + c[5], "bannerAdURL", c[6]));
			break;
		case "wsAppCategoryWiseSongListNew":
			for (String[] s : records("song"))
				if (s[2].equals(keys.get("categoryId")))
					result.add(song(s));
			break;
		case "wsAppRecommendationList":
			songs(result, records("recommended"), 1);
			break;
		case "wsUserFavouriteList":
			songs(result, userRecords("favourite", keys.get("userId")), 2);
			break;
		case "wsUserRecentHistory":
			songs(result, userRecords("recent", keys.get("userId")), 2);
			break;
		default:
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, "application/json", ("{\"Result\":[" + String.join(",", result) + "]}").getBytes(StandardCharsets.UTF_8));
	}

	private List<String[]> records(String kind) {
		List<String[]> found = new ArrayList<>();
		for (String[] r : records)
			if (r[0].equals(kind))
				found.add(r);
		return found;
	}

	private List<String[]> userRecords(String kind, String userId) {
		List<String[]> found = records(kind);
		found.removeIf(r -> !r[1].equals(userId));
		return found;
	}

	/** Adds the songs whose ids the records list from field {@code from} on, in that order. */
	private void songs(List<String> result, List<String[]> lists, int from) {
		for (String[] list : lists)
			for (String id : Arrays.copyOfRange(list, from, list.length))
				for (String[] s : records("song"))
					if (s[1].equals(id))
						result.add(song(s));
	}

	private String song(String[] s) {
		String picture = "", audio = base + "files/song.wav";
		for (String[] c : records("category"))
			if (c[1].equals(s[2]))
				picture = base + "files/" + c[4];
		return json("songId", s[1], "songName", s[3], "artistName", s[4], "songPath", audio, "ringtonePath", audio,
				"picturePath", picture);
	}

	private static String json(String... pairs) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2)
			out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
		return out.append('}').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
