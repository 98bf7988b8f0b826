/*
 * The reply to the init request, carrying a device id, a banner interval and the push hour list.
 * PushService turns that list into its next wake time.
 */
package mobi.zendanix.sdk.ad.object;

import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 初始化的返回
 */
public class InitResponse extends ServerResponse {
	@JSONField("device_id")
	private String deviceId;

	@JSONField("banner_interval")
	private int bannerInterval;

	/**
	 * 逗号分隔的推送时刻（小时）
	 */
	@JSONField("push_time_list")
	private String pushTimeList;

	public String getDeviceId() {
		return deviceId;
	}

	public int getBannerInterval() {
		return bannerInterval;
	}

	public String getPushTimeList() {
		return pushTimeList;
	}
}
