package mobi.zendanix.sdk.server;

import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.ThreadedTask;

/**异步请求类
 * Wrapper of ThreadedTask , enable you do asynchronous request to server.
 * @see ServerCallback
 */
public class AsyncRequest extends ThreadedTask<ServerRequest, Void, Object> {
	
	/**
	 * You can use this method if you don't concern the response.
	 */
	public static void makeRequest(ServerRequest request) {
		// The NOOP callback discards the result.
		AsyncRequest asyncRequest = new AsyncRequest(ServerCallback.NOOP);
		asyncRequest.execute(request);
	}
	
	/**
	 * Creates an async asyncRequest makes.
	 * 
	 * @param request
	 *            the asyncRequest to make
	 * @param serverCallback
	 *            the serverCallback,can not be null
	 */
	public static void makeRequest(ServerRequest request,
			ServerCallback serverCallback) {
		AsyncRequest asyncRequest = new AsyncRequest(serverCallback);
		asyncRequest.execute(request);
	}

	private ServerCallback serverCallback = null;
	/**
	 *构造器
	 * @param serverCallback
	 */
	public AsyncRequest(ServerCallback serverCallback) {
		// Rejected here so that onPostExecute can call the callback without checking.
		if (serverCallback == null) {
			throw new IllegalArgumentException(
					"ServerCallback can not be null");
		}
		this.serverCallback = serverCallback;
	}
	/**请求后台
	 * @param params (ServerRequest) 请求后台参数
	 */
	@Override
	protected Object doInBackground(ServerRequest... params) {
		// Only exactly one request is sent. Any other count delivers null to the callback.
		return params.length == 1 ? SyncRequest.makeRequest(params[0]) : null;
	}
	/**处理请求结果
	 */
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the handler's thread. An exception thrown by the callback is logged here and
		// does not propagate.
		try {
				serverCallback.onResonse(result);//这里没有做判断
		} catch (Exception ex) {
			LogUtil.d(ex.toString());
		}
	}
}
