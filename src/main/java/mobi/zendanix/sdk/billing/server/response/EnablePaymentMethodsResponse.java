package mobi.zendanix.sdk.billing.server.response;

import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 开启哪些计费通道的请求的返回
 */
public class EnablePaymentMethodsResponse extends ServerResponse {

    /**
     * Bound to the JSON key spelled "avaliable_methods"; renaming the key breaks the mapping.
     */
    @JSONField("avaliable_methods")
    private String avaliableMethods;// 可用的计费通道


    public String getAvaliableMethods() {
        return avaliableMethods;
    }

}
