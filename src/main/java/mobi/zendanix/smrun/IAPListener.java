/*
 * Receives the SMS purchase SDK's callbacks. The init result goes as a message to the IAPHandler.
 * A successful billing result maps the order's paycode to item id 1–6 and hands that id to the
 * native Smrun.paymentCompleted. After every billing result, success or not, the activity's
 * progress dialog is dismissed.
 */
package mobi.zendanix.smrun;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private Smrun context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast means the context must be a Smrun activity; any other Context throws
		// ClassCastException.
		this.context = (Smrun) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		message.obj = "初始化结果：" + SMSPurchase.getReason(code);
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		String result = "";
		Log.d(TAG, "billing finish, status code = " + code);
		result = "订购结果：订购成功";
		//购买成功
		if (code == 1001 || (code == 1214)) {
			if (orderInfo != null) {
				String paycode = (String) orderInfo.get("Paycode");
				if (paycode != null) {
					if (paycode.trim().length() != 0) {
						result += ",Paycode:" + paycode;
						int id = 0;
						if (paycode.equals("30000825295501")) {
							id = 1;
						} else if (paycode.equals("30000825295502")) {
							id = 2;
						} else if (paycode.equals("30000825295503")) {
							id = 3;
						} else if (paycode.equals("30000825295504")) {
							id = 4;
						} else if (paycode.equals("30000825295505")) {
							id = 5;
						} else if (paycode.equals("30000825295506")) {
							id = 6;
						}
						// An unlisted paycode leaves id at 0, so it is logged but never granted.
						if (id > 0) {
							Smrun.paymentCompleted(id);
						}
					}
				}
				
				
				String tradeID = (String) orderInfo.get("TradeID");
				if (tradeID != null) {
					if (tradeID.trim().length() != 0) {
						result += ",tradeid:" + tradeID;
					}
				}
			}
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}

}
