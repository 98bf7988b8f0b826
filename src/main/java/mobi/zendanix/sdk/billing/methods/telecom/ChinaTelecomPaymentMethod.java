/*
 * Implements China Telecom SMS billing. init downloads the SMS codes allowed for this method and
 * keys them by pay code, and startPay sends the matching SMS text to its address. Sent and
 * delivered outcomes arrive as broadcasts carrying the method, pay code and amount; BillingSDK
 * registers receivers on these same actions. startPay only works after the init request has been
 * answered, since codeMap starts empty.
 */
package mobi.zendanix.sdk.billing.methods.telecom;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKConstants;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.server.ServerRequestUtil;
import mobi.zendanix.sdk.billing.server.response.GetSMSCodesResponse;
import mobi.zendanix.sdk.billing.sms.SMSCode;
import mobi.zendanix.sdk.server.AsyncRequest;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.util.LogUtil;

public class ChinaTelecomPaymentMethod implements PaymentMethodInterface {

    private BillingSDK sdk;
    /**
     * Filled by the init callback. If a pay code appears twice in the response, its last entry is
     * kept.
     */
    private Map<String, SMSCode> codeMap = new HashMap<String, SMSCode>();

    @Override
    public void init(final BillingSDK sdk) {
        this.sdk = sdk;

        AsyncRequest.makeRequest(ServerRequestUtil.makeGetCodesRequest(sdk, PaymentMethod.CHINA_TELECOM),
                new ServerCallback<GetSMSCodesResponse>() {
                    @Override
                    public void onResonse(GetSMSCodesResponse response) {
                        // Both failures go through BillingSDK, so they reach the listener only if
                        // one is set when the response arrives.
                        if (ServerResponse.isOK(response)) {
                            if (response.getCodes() != null) {
                                for (SMSCode code : response.getCodes()) {
                                    codeMap.put(code.getPayCode(), code);
                                }
                            } else {
                                ChinaTelecomPaymentMethod.this.sdk.notifyTransactionError(-200, "无可用的计费代码！");
                            }
                        } else {
                            ChinaTelecomPaymentMethod.this.sdk.notifyTransactionError(response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    @Override
    @TargetApi(4)
    public void startPay(Context context, String payCode, double amount) {
        // An unknown pay code, including any request made before the codes load, sends nothing and
        // reports no error.
        SMSCode code = codeMap.get(payCode);

        if (code != null) {
            SmsManager manager = SmsManager.getDefault();

            Intent sentIntent = new Intent(BillingSDKConstants.SMS_SENT);
            sentIntent.putExtra("method", PaymentMethod.CHINA_TELECOM.getValue());
            sentIntent.putExtra("code", payCode);
            sentIntent.putExtra("amount", amount);
            // The pay code's hash, used as the request code, together with the action identifies
            // the PendingIntent. With flags 0, an existing matching one is returned unchanged and
            // keeps the extras it was first created with.
            PendingIntent sentPI = PendingIntent.getBroadcast(context, payCode.hashCode(), sentIntent, 0);

            Intent deliveredIntent = new Intent(BillingSDKConstants.SMS_DELIVERD);
            deliveredIntent.putExtra("method", PaymentMethod.CHINA_TELECOM.getValue());
            deliveredIntent.putExtra("code", payCode);
            deliveredIntent.putExtra("amount", amount);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(context, payCode.hashCode(), deliveredIntent, 0);

            // Passing null as the service centre address leaves it to the platform default.
            manager.sendTextMessage(code.getSmsAddr(), null, code.getSmsContent(), sentPI, deliveredPI);

            LogUtil.d("sendSMS:" + code.getSmsAddr() + "," + code.getSmsContent());
        }
    }
}
