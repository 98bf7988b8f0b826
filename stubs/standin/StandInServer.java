package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the billing server (api.billing.example) and the ad server (ad.sdk.example): one
 * small HTTP server on this machine answering both from stubs/standin/data.json. Clients reach it
 * as their HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=getPort()). Every request is
 * recorded with its path and JSON body.
 */
public class StandInServer implements HttpHandler {
	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> received = new ArrayList<JSONObject>();

	public StandInServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * The data the answers come from; changes apply to the next request.
	 */
	public JSONObject data() {
		return data;
	}

	/**
	 * Bodies of the requests received on this path, oldest first.
	 */
	public synchronized List<JSONObject> received(String path) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject request : received) {
			if (request.optString("path").equals(path)) {
				result.add(request.optJSONObject("body"));
			}
		}
		return result;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				reply(exchange, "image/png", image(path));
				return;
			}
			InputStream is = exchange.getRequestBody();
			String body = new String(is.readAllBytes(), StandardCharsets.UTF_8);
			JSONObject params = body.isEmpty() ? new JSONObject() : new JSONObject(body);
			synchronized (this) {
				received.add(new JSONObject().put("path", path).put("body", params));
			}
			JSONObject answer = answer(path, params);
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			} else {
				reply(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private JSONObject answer(String path, JSONObject params) throws Exception {
		JSONObject ok = new JSONObject().put("code", 0);
		JSONObject billing = data.getJSONObject("billing");
		JSONObject ads = data.getJSONObject("ads");
		if (path.equals("/billing/payment_method/enable")) {
			List<String> methods = new ArrayList<String>();
			for (String method : params.optString("methods").split(",")) {
				JSONArray codes = billing.optJSONArray(method);
				if (codes != null && codes.length() > 0) {
					methods.add(method);
				}
			}
			return ok.put("avaliable_methods", String.join(",", methods));
		} else if (path.equals("/billing/payment_method/sms_codes")) {
			JSONArray codes = billing.optJSONArray(params.optString("method"));
			if (codes == null) {
				return new JSONObject().put("code", 404).put("message", "未开通的计费通道");
			}
			return codes.length() > 0 ? ok.put("codes", codes) : ok;
		} else if (path.equals("/init")) {
			JSONArray appIds = ads.getJSONArray("app_ids");
			boolean known = false;
			for (int i = 0; i < appIds.length(); i++) {
				known |= appIds.getInt(i) == params.optInt("app_id");
			}
			if (!known) {
				return new JSONObject().put("code", 403).put("message", "unknown app");
			}
			String deviceId = params.optString("device_id");
			return ok.put("device_id", deviceId.isEmpty() ? UUID.randomUUID().toString() : deviceId)
					.put("banner_interval", ads.getInt("banner_interval"))
					.put("push_time_list", ads.getString("push_time_list"));
		} else if (path.equals("/advertise/push")) {
			JSONArray pushes = ads.getJSONArray("push");
			JSONArray next = new JSONArray();
			long lastId = Long.parseLong(params.optString("last_push_id", "0"));
			for (int i = 0; i < pushes.length() && next.length() == 0; i++) {
				if (pushes.getJSONObject(i).getLong("id") > lastId) {
					next.put(pushes.getJSONObject(i));
				}
			}
			return ok.put("advertises", next);
		} else if (path.startsWith("/advertise/") && ads.has(path.substring(11))) {
			return ok.put("advertises", ads.getJSONArray(path.substring(11)));
		} else if (path.startsWith("/report/") || path.equals("/track/resume")) {
			return ok;
		}
		return null;
	}

	/**
	 * A small PNG of one solid square, its colour made from the file name.
	 */
	private static byte[] image(String path) throws Exception {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 32, 32);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bos);
		return bos.toByteArray();
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
