package mobi.zendanix.sdk.server;

/**异步请求后台时候返回给调用者的回调类
 * Callback called when server response is got.
 * 
 */
public interface ServerCallback<P> {

	/**
	 * 无效回调对象
	 */
	ServerCallback<ServerResponse> NOOP = new ServerCallback<ServerResponse>() {
		// The empty body ignores the response. Use it when the caller does not need the result.
		@Override
		public void onResonse(ServerResponse serverResponse) {
		}
	};

	/**请求接口 子类实现逻辑
	 * When asyncRequest is finished, this method is called.
	 */
	void onResonse(P responseData);
}
