/*
 * Builds ServerRequest objects for the ad server. Every request carries the same base parameters,
 * and its path is the SDK's URL plus a fixed suffix. Ad fetches use advertise/<type> and expect
 * AdvertiseResponse; reports use report/<type>, add the ad id and expect a plain ServerResponse;
 * init expects InitResponse. Nothing is sent here, so callers decide when to run the requests.
 */
package mobi.zendanix.sdk.ad.request;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.object.AdvertiseResponse;
import mobi.zendanix.sdk.ad.object.InitResponse;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 广告后台的请求
 */
public class RequestFactory {

	/**
	 * A new map is made per call, so keys added by report or by the push request never reach other
	 * requests.
	 */
	private static Map<String, Object> makeParams(ADSDK sdk) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", sdk.getMemberId());
		params.put("app_id", sdk.getAppId());
		params.put("device_id", sdk.getDeviceId());
		// app_info comes from ZendaNixSDK, looked up with the context the ADSDK holds.
		params.put("app_info", ZendaNixSDK.getInstance(sdk.getContext()).getAppInfo());
		return params;
	}

	private static ServerRequest advertise(ADSDK sdk, String type) {
		// The path is joined by plain concatenation, so getURL must end with a slash. For example,
		// a base ending in api/ gives api/advertise/banner.
		return new ServerRequest(sdk.getURL() + "advertise/" + type, makeParams(sdk), AdvertiseResponse.class);
	}

	private static ServerRequest report(ADSDK sdk, String type, AdvertiseItem item) {
		Map<String, Object> params = makeParams(sdk);
		// Each report names one ad by its id, so item must not be null.
		params.put("id", item.getId());
		return new ServerRequest(sdk.getURL() + "report/" + type, params, ServerResponse.class);
	}

	public static ServerRequest createInitRequest(ADSDK sdk) {
		return new ServerRequest(sdk.getURL() + "init", makeParams(sdk), InitResponse.class);
	}

	public static ServerRequest createBannerRequest(ADSDK sdk) {
		return advertise(sdk, "banner");
	}

	public static ServerRequest createCoverScreenRequest(ADSDK sdk) {
		return advertise(sdk, "cover_screen");
	}

	public static ServerRequest createExitRequest(ADSDK sdk) {
		return advertise(sdk, "exit");
	}

	public static ServerRequest createAppWallRequest(ADSDK sdk) {
		return advertise(sdk, "app_wall");
	}

	public static ServerRequest createPushRequest(ADSDK sdk, String lastId) {
		ServerRequest request = advertise(sdk, "push");
		// last_push_id is added after the shared parameters, and lastId is put as given.
		request.getParams().put("last_push_id", lastId);
		return request;
	}

	public static ServerRequest createViewReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "view", item);
	}

	public static ServerRequest createClickReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "click", item);
	}

	public static ServerRequest createDetailPageReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "detail_page", item);
	}

	public static ServerRequest createDownloadReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "download", item);
	}

	public static ServerRequest createDownloadCompleteReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "download_complete", item);
	}

	public static ServerRequest createInstallReport(ADSDK sdk, AdvertiseItem item) {
		return report(sdk, "install", item);
	}
}
