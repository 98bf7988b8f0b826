/*
 * A server reply carrying an ad list under the advertises key, on top of the code kept by
 * ServerResponse. Every advertise request built in RequestFactory expects this class.
 */
package mobi.zendanix.sdk.ad.object;

import java.util.List;

import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 广告列表的返回
 */
public class AdvertiseResponse extends ServerResponse {
	@JSONField("advertises")
	private List<AdvertiseItem> advertiseItems;

	public List<AdvertiseItem> getAdvertiseItems() {
		return advertiseItems;
	}

	@Override
	public String toString() {
		return "AdvertiseResponse{code=" + getCode() + ", advertises=" + advertiseItems + "}";
	}
}
