package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the MM SMS purchase SDK. There is no billing service: every order answers unpaid,
 * unless a test's own call to setPaying(true) has set it to pay.
 */
public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1401;

	private static SMSPurchase instance;
	private static boolean paying;

	private String appId;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/**
	 * For tests only: whether orders are paid.
	 */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK:
				return "初始化成功";
			case ORDER_OK:
				return "订购成功";
			case ORDER_UNPAID:
				return "未付费，订购失败";
			default:
				return "未知错误：" + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void setAppInfo(String appId, String appKey, int flag) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		Log.i("SMSPurchase", "order " + paycode + " for " + appId);
		if (!paying) {
			listener.onBillingFinish(ORDER_UNPAID, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", UUID.randomUUID().toString().replace("-", ""));
		listener.onBillingFinish(ORDER_OK, result);
	}
}
