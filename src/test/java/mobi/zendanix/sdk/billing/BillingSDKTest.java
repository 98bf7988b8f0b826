/*
 * Tests BillingSDK's SMS billing for the CT method: loading its codes from the server, sending an
 * SMS for a billing id, reporting results to a listener, and the game granting items. got stores
 * each listener call as text, so tests compare the whole sequence. sentOk fires the last SMS's
 * sent intent with RESULT_OK, as if the message had been sent.
 */
package mobi.zendanix.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.sms.SMSCode;
import mobi.zendanix.smrun.PurchaseTest;
import mobi.zendanix.smrun.Smrun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The PurchaseTest.Paid shadow collects the granted ids in Paid.ids.
 */
@Config(shadows = PurchaseTest.Paid.class)
public class BillingSDKTest extends ServerTestBase {
	private static final PaymentMethod CT = PaymentMethod.CHINA_TELECOM;
	private final List<String> got = new ArrayList<>();
	private final BillingSDKListener listener = new BillingSDKListener() {
		public void onTransactionFinished(PaymentMethod method, String id, double price) {
			got.add(method + " " + id + " " + price);
		}

		public void onTransactionError(int code, String message) {
			got.add(code + " " + message);
		}
	};

	/**
	 * Reads the method's private codeMap, keyed by billing id; clearing it lets a test wait until
	 * the codes are loaded again.
	 */
	private static Map<String, SMSCode> codes() {
		return ReflectionHelpers.getField(PaymentMethodFactory.getPaymentMethod(CT), "codeMap");
	}

	/**
	 * Six codes are expected from the server's data for this method.
	 */
	private BillingSDK enable() throws Exception {
		codes().clear();
		BillingSDK sdk = BillingSDK.getInstance(app);
		sdk.enablePaymentMethods(CT);
		waitFor(() -> codes().size() == 6);
		return sdk;
	}

	private TextSmsParams sentOk() throws Exception {
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Sending with RESULT_OK and idling the looper delivers the result to the SDK's receiver.
		sms.getSentIntent().send(app, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		return sms;
	}

	@Test
	public void enableLoadsTheMethodAndItsCodes() throws Exception {
		BillingSDK sdk = enable();
		assertEquals(List.of(CT), ReflectionHelpers.getField(sdk, "avaliableMethods"));
		assertEquals("10660002", codes().get("BID00000029").getSmsAddr());
	}

	@Test
	public void payReportsTheCodeItSent() throws Exception {
		BillingSDK sdk = enable();
		sdk.startPay(app, "BID00000029", listener);
		TextSmsParams sms = sentOk();
		assertEquals("10660002", sms.getDestinationAddress());
		// BID00000029 is sent as the text "ZDX29" to the address stored in its code.
		assertEquals("ZDX29", sms.getText());
		sdk.startPay(app, "BID00000032", listener);
		sentOk();
		// Each success reports the method, billing id and price; the price is 0.0 for both.
		assertEquals(List.of("CHINA_TELECOM BID00000029 0.0", "CHINA_TELECOM BID00000032 0.0"), got);
	}

	@Test
	public void gameGrantsWhatWasPaid() throws Exception {
		codes().clear();
		// Creating the Smrun activity loads the six codes again.
		Smrun game = Robolectric.buildActivity(Smrun.class).setup().get();
		PurchaseTest.Paid.ids.clear();
		waitFor(() -> codes().size() == 6);
		// A sent result for an id with no code reaches the game as an error toast.
		app.sendOrderedBroadcast(new Intent(BillingSDKConstants.SMS_SENT).putExtra("method", "CHINA_TELECOM")
				.putExtra("code", "BID00000099"), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付发生错误：未知id", ShadowToast.getTextOfLatestToast());
		// Smrun is its own listener; paying BID00000029 grants item 3 and shows a success toast.
		BillingSDK.getInstance(game).startPay(game, "BID00000029", game);
		sentOk();
		assertEquals(List.of(3), PurchaseTest.Paid.ids);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorsReachTheListener() throws Exception {
		BillingSDK sdk = BillingSDK.getInstance(app);
		// Paying with a method that was never enabled gives -100 at once; the four broadcasts then
		// deliver result codes 1 to 4 as SMS errors.
		sdk.startPay(app, CT, "BID00000029", listener);
		for (int i = 1; i <= 4; i++) {
			app.sendOrderedBroadcast(new Intent(BillingSDKConstants.SMS_SENT), null, null, null, i, null, null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// An empty code list on init reports -200; removing the method's entry entirely gives 404.
		JSONObject billing = server.data().getJSONObject("billing");
		billing.put("CHINA_TELECOM", new JSONArray());
		PaymentMethodInterface pmi = PaymentMethodFactory.getPaymentMethod(CT);
		pmi.init(sdk);
		waitFor(() -> got.size() == 6);
		billing.remove("CHINA_TELECOM");
		pmi.init(sdk);
		waitFor(() -> got.size() == 7);
		assertEquals(List.of("-100 不支持的支付方式！", "1 未知错误，短信发送失败！", "2 您的手机已经切换到飞行模式，无法发送短信！",
				"3 PDU错误，短信发送失败！", "4 您的手机不在服务区内，短信发送失败！", "-200 无可用的计费代码！", "404 未开通的计费通道"), got);
	}
}
