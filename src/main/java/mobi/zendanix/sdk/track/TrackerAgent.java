/*
 * Reports an app resume to the backend. Each onResume call puts the SDK's app and device info into
 * a parameter map and fires an asynchronous POST to the ad SDK's URL with track/resume appended.
 * No callback is passed, so the answer is not checked here.
 */
package mobi.zendanix.sdk.track;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.server.AsyncRequest;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 统计：向SDK的后台报告应用的启动
 */
public class TrackerAgent {

	public static void onResume(Context context) {
		ZendaNixSDK sdk = ZendaNixSDK.getInstance(context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app_info", sdk.getAppInfo());
		params.put("device", sdk.getDeviceInfo());

		// The path is joined with no separator added, so getURL must end with a slash.
		AsyncRequest.makeRequest(new ServerRequest(ADSDK.getInstance(context).getURL() + "track/resume",
				params, ServerResponse.class));
	}
}
