/*
 * Drives the Smrun activity's SMS purchase flow. A string given to Smrun.sendString starts an
 * order through SMSPurchase, and the result is printed to System.out. A paid order reaches
 * Smrun.paymentCompleted, which the Paid shadow records instead of running. Each test launches a
 * fresh activity, clears the recorded ids and captures standard output. restore puts stdout back
 * and turns paying off again, since that flag is static and would otherwise carry into the next
 * test.
 */
package mobi.zendanix.smrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;
import mobi.zendanix.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = PurchaseTest.Paid.class)
public class PurchaseTest extends ServerTestBase {
	/**
	 * Shadows only the static paymentCompleted of Smrun. ids is static because the shadowed method
	 * is static, and launch clears it because static state outlives a single test.
	 */
	@Implements(Smrun.class)
	public static class Paid extends ShadowActivity {
		public static final List<Integer> ids = new ArrayList<>();

		@Implementation
		protected static void paymentCompleted(int id) {
			ids.add(id);
		}
	}

	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void launch() throws Exception {
		Robolectric.buildActivity(Smrun.class).setup();
		Paid.ids.clear();
		// The captured output is encoded as UTF-8 and pay decodes it as UTF-8 too, so the Chinese
		// result text compares equal.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(out);
		SMSPurchase.setPaying(false);
	}

	private String pay(String what) throws Exception {
		Smrun.sendString(what);
		// Runs the tasks queued on the main looper, so whatever sendString posts there has
		// finished before the output is read.
		shadowOf(Looper.getMainLooper()).idle();
		return printed.toString("UTF-8");
	}

	@Test
	public void unpaidOrderGrantsNothing() throws Exception {
		// The number in the item name picks the paycode's last two digits: pay2 orders
		// 30000825295502, and pay5 below orders 30000825295505.
		assertTrue(pay("pay2").contains("订购结果：" + SMSPurchase.getReason(SMSPurchase.ORDER_UNPAID)));
		assertTrue(ShadowLog.getLogsForTag("SMSPurchase").get(0).msg.startsWith("order 30000825295502 "));
		assertEquals(List.of(), Paid.ids);
	}

	@Test
	public void paidOrderGrantsItsItem() throws Exception {
		SMSPurchase.setPaying(true);
		// (?s) lets .* span lines, and \R matches the line break that println writes. tradeid may
		// be any run of word characters.
		assertTrue(pay("pay5").matches("(?s).*订购结果：订购成功,Paycode:30000825295505,tradeid:\\w+\\R.*"));
		assertEquals(List.of(5), Paid.ids);
	}

	@Test
	public void launchShowsInitResult() {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：" + SMSPurchase.getReason(SMSPurchase.INIT_OK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyIdIsTheCertificateSha1() throws Exception {
		// Any bytes will do. getKeyId is expected to be the Base64 of the SHA-1 digest of the
		// first signature's bytes.
		byte[] cert = {48, 3, 2, 1, 7};
		// The signature is set on the package info that Robolectric keeps for the app, so getKeyId
		// reads it back through the package manager.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(cert)};
		assertEquals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(cert)), Smrun.getKeyId());
	}
}
