/*
 * Broadcast actions shared by the SMS pending intents and BillingSDK's receivers.
 */
package mobi.zendanix.sdk.billing;

public class BillingSDKConstants {
    public static final String SMS_SENT = "mobi.zendanix.intents.SMS_SENT";
    public static final String SMS_DELIVERD = "mobi.zendanix.intents.SMS_DELIVERD";
}
