/*
 * Base shape of backend answers: the JSON code and message fields map onto these members. isOK
 * treats a null response, or any code other than 0, as failure.
 */
package mobi.zendanix.sdk.server;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 后台返回的基类，code为0表示成功
 */
public class ServerResponse {
	@JSONField("code")
	private int code;

	@JSONField("message")
	private String message;

	public static boolean isOK(ServerResponse response) {
		return response != null && response.code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
