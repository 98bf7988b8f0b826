/*
 * Holds one backend call: the URL, the parameter map that SyncRequest sends as a JSON body, and
 * the class its JSON answer is parsed into. The fields are only assigned in the constructor.
 */
package mobi.zendanix.sdk.server;

import java.util.Map;

/**
 * 后台请求：地址、参数以及返回的类型
 */
public class ServerRequest {
	private String url;
	private Map<String, Object> params;
	private Class responseClass;

	public ServerRequest(String url, Map<String, Object> params, Class responseClass) {
		this.url = url;
		this.params = params;
		this.responseClass = responseClass;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public Class getResponseClass() {
		return responseClass;
	}
}
