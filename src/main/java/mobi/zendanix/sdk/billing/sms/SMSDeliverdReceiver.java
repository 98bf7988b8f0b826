package mobi.zendanix.sdk.billing.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.util.LogUtil;

/**
 * 短信送达结果的接收器
 */
public class SMSDeliverdReceiver extends BroadcastReceiver {

	private BillingSDK sdk;
	
	public SMSDeliverdReceiver(BillingSDK sdk){
		this.sdk = sdk;
	}

    /**
     * The PendingIntent must carry "method", "code" and "amount" extras; "method" must name a
     * PaymentMethod constant or valueOf throws, and a missing amount reads as 0.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        switch (getResultCode()) {
            case Activity.RESULT_OK: {
                if (intent!= null){
					PaymentMethod method = PaymentMethod.valueOf(intent.getStringExtra("method"));
					String payCode = intent.getStringExtra("code");
					double amount = intent.getDoubleExtra("amount", 0);
					
					LogUtil.d("got delivered:" + method + "," + payCode + "," + amount);
					
					sdk.notifyTransactionFinish(method, payCode, amount);
				}
                break;
            }
            // SmsManager's errors are only logged here, not reported to the SDK, and other codes
            // are ignored.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                LogUtil.d("RESULT_ERROR_GENERIC_FAILURE");
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                LogUtil.d("RESULT_ERROR_RADIO_OFF");
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                LogUtil.d("RESULT_ERROR_NULL_PDU");
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                LogUtil.d("RESULT_ERROR_NO_SERVICE");
                break;

        }

    }

}
