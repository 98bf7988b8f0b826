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
 * 短信发送结果的接收器
 */
public class SMSSentReceiver extends BroadcastReceiver {
	
	private BillingSDK sdk;
	
	public SMSSentReceiver(BillingSDK sdk){
		this.sdk = sdk;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		int result = getResultCode();
		
		LogUtil.d("sent result:" + result);
		
		// Stays empty for RESULT_OK and unknown codes; only the four error cases fill it.
		String msg = "";
		
		switch (result) {
			case Activity.RESULT_OK: {
				if (intent!= null){
					// Same extras contract as the delivery receiver: "method" must name a
					// PaymentMethod constant, and a missing amount reads as 0.
					PaymentMethod method = PaymentMethod.valueOf(intent.getStringExtra("method"));
					String payCode = intent.getStringExtra("code");
					double amount = intent.getDoubleExtra("amount", 0);
					
					LogUtil.d("got sent:" + method + "," + payCode + "," + amount);
					
					sdk.notifyTransactionFinish(method, payCode, amount);
				}
				
				break;
			}
			// Same SmsManager error codes as the delivery receiver, but each one reaches
			// notifyTransactionError with the raw code and a user-facing message.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				msg = "未知错误，短信发送失败！";
				sdk.notifyTransactionError(result, msg);
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				msg = "您的手机已经切换到飞行模式，无法发送短信！";
				sdk.notifyTransactionError(result, msg);
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				msg = "PDU错误，短信发送失败！";
				sdk.notifyTransactionError(result, msg);
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				msg = "您的手机不在服务区内，短信发送失败！";
				sdk.notifyTransactionError(result, msg);
				break;
		}
	}
}
