/*
 * Performs a blocking JSON POST on the caller's thread. The request's parameter map is serialized
 * with the HashMap mapper and written as the UTF-8 body. The whole reply is then read, logged and
 * parsed with the mapper for the request's response class. Any exception is logged and turns into
 * null, so callers must check for null.
 */
package mobi.zendanix.sdk.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import mobi.zendanix.sdk.json.JSONMapperFactory;
import mobi.zendanix.sdk.util.LogUtil;

/**
 * 同步请求后台：参数以JSON发送，返回的JSON解析为请求指定的类型
 */
public class SyncRequest {

	/**
	 * Runs on the calling thread. A failed connection or an unparsable answer gives null.
	 */
	public static Object makeRequest(ServerRequest request) {
		try {
			String body = JSONMapperFactory.getInstance().getMapper(HashMap.class)
					.getJson(request.getParams());
			HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			// Connecting and each read wait at most 10000 ms; a stall throws a timeout exception,
			// which the catch turns into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			// Output must be enabled before getOutputStream is called, or the body cannot be
			// written.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();

			// getInputStream throws for an HTTP error status, so a non-2xx reply also ends in the
			// catch and gives null.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			is.close();
			conn.disconnect();

			String json = bos.toString("UTF-8");
			LogUtil.d(request.getUrl() + " => " + json);
			return JSONMapperFactory.getInstance().getMapper(request.getResponseClass()).getObject(json);
		} catch (Exception e) {
			LogUtil.e(request.getUrl() + " failed: " + e);
			return null;
		}
	}
}
