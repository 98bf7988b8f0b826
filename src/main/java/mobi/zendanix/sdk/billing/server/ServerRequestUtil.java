/*
 * Builds the billing server requests. Each request pairs a URL from URLS with a parameter map and
 * the response class the reply is parsed into.
 */
package mobi.zendanix.sdk.billing.server;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.server.response.EnablePaymentMethodsResponse;
import mobi.zendanix.sdk.billing.server.response.GetSMSCodesResponse;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.util.StringUtil;

public class ServerRequestUtil {

    /**
     * Every request carries the base SDK's app info. getBaseSDK returns null after destory, so
     * this needs an instance that has not been destroyed.
     */
    private static Map<String, Object> makeRequestParams(BillingSDK sdk) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_info", sdk.getBaseSDK().getAppInfo());

        return params;
    }

    /**
     * Adds the device info and the requested methods, which StringUtil joins into one value. The
     * endpoint URL is also printed to standard output.
     */
    public static ServerRequest makeEnablePaymentMethodsRequest(BillingSDK sdk, PaymentMethod... methods) {
        Map<String, Object> params = makeRequestParams(sdk);
        params.put("device", sdk.getBaseSDK().getDeviceInfo());
        params.put("methods", StringUtil.join(methods));

        System.out.println(URLS.get(URLS.PROTOCOL_ENABLE_PAYMENT_METHODS));

        return new ServerRequest(URLS.get(URLS.PROTOCOL_ENABLE_PAYMENT_METHODS),
                params, EnablePaymentMethodsResponse.class);
    }

    /**
     * Asks for the SMS codes of one method, identified by its getValue string.
     */
    public static ServerRequest makeGetCodesRequest(BillingSDK sdk, PaymentMethod method) {
        Map<String, Object> params = makeRequestParams(sdk);
        params.put("method", method.getValue());

        System.out.println(URLS.get(URLS.PROTOCOL_GET_SMS_CODES));

        return new ServerRequest(URLS.get(URLS.PROTOCOL_GET_SMS_CODES),
                params, GetSMSCodesResponse.class);
    }
}
