/*
 * Resolves protocol numbers to billing endpoint URLs. These are built once at class load on a base
 * URL whose scheme is https or http, depending on ZendaNixSDK.ENABLE_SSL.
 */
package mobi.zendanix.sdk.billing.server;

import android.util.SparseArray;

import mobi.zendanix.sdk.ZendaNixSDK;

public class URLS {

    public static final String DOMAIN = "api.billing.example";

    public static final int PROTOCOL_ENABLE_PAYMENT_METHODS = 1;
    public static final int PROTOCOL_GET_SMS_CODES = 100;


    private static final String BASIC_URL = String.format("%s://%s/billing/", ZendaNixSDK.ENABLE_SSL ? "https" : "http", DOMAIN);
    private static SparseArray<String> URL_HOLDER = new SparseArray<String>();

    static {
        URL_HOLDER.append(PROTOCOL_ENABLE_PAYMENT_METHODS, BASIC_URL + "payment_method/enable");
        URL_HOLDER.append(PROTOCOL_GET_SMS_CODES, BASIC_URL + "payment_method/sms_codes");
    }

    /**
     * SparseArray.get returns null for any protocol number not added in the static block.
     */
    public static String get(int protocol) {
        return URL_HOLDER.get(protocol);
    }
}
