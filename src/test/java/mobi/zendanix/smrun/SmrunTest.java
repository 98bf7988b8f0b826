/*
 * Launches the Smrun activity under Robolectric and checks what it sets up. This covers the GL
 * view as content, the update, push and MobileAgent init log lines, and the billing SDK asking the
 * server which methods are enabled and for their SMS codes. It also covers a paid item sending its
 * SMS, and the system bars hiding again after they are shown. The last two tests cover session
 * tracking on resume and pause, and what sendString does with the strings it gets.
 */
package mobi.zendanix.smrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;

import com.umeng.fb.FeedbackActivity;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.billing.BillingSDK;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SmrunTest extends ServerTestBase {
	/**
	 * The flags the activity is expected to set whenever it hides the system bars. They hide the
	 * navigation bar and the status bar, and sticky immersive mode shows the bars only briefly
	 * after a swipe.
	 */
	private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	/**
	 * True if any line logged under tag so far starts with start.
	 */
	private static boolean logged(String tag, String start) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
	}

	@Test
	public void launchRunsEveryInit() throws Exception {
		Smrun game = Robolectric.buildActivity(Smrun.class).create().get();

		View content = game.findViewById(android.R.id.content);
		assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(logged("UmengUpdateAgent", "update check"));
		assertTrue(logged("YouTuiCallback", "onInit result-->0 token="));
		assertTrue(logged("MobileAgent", "init YOUR_MM_APP_ID"));

		waitFor(() -> server.received("/billing/payment_method/sms_codes").size() == 1);
		// The enable request is expected to ask for CHINA_TELECOM as its only method.
		assertEquals("CHINA_TELECOM", server.received("/billing/payment_method/enable").get(0).getString("methods"));
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// The last sent message is cleared first, so only a message caused by startPay counts. The
		// condition then calls startPay again for as long as nothing has been sent, because the
		// SMS codes may not have arrived when the first call is made.
		waitFor(() -> {
			if (shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() == null) {
				BillingSDK.getInstance(game).startPay(game, "BID00000027", game);
			}
			return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null;
		});
		// Item BID00000027 is expected to send the text ZDX27.
		assertEquals("ZDX27", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

		View decor = game.getWindow().getDecorView();
		// Visibility 0 shows the bars again. Dispatching that change is expected to make the
		// activity hide them at once.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(HIDDEN, decor.getSystemUiVisibility());
	}

	@Test
	public void resumeAndPauseTrackSessions() throws Exception {
		// setup runs create, start, postCreate, resume and visible, so onResume's tracking has
		// already happened when it returns.
		ActivityController<Smrun> controller = Robolectric.buildActivity(Smrun.class).setup();
		assertTrue(logged("MobclickAgent", "session start"));
		assertTrue(logged("MobileAgent", "session start"));
		assertEquals(HIDDEN, controller.get().getWindow().getDecorView().getSystemUiVisibility());
		waitFor(() -> server.received("/track/resume").size() == 1);
		assertEquals("Smrun", server.received("/track/resume").get(0).getJSONObject("app_info").getString("app_name"));

		// Pausing alone is expected to end both analytics sessions.
		controller.pause();
		assertTrue(logged("MobclickAgent", "session end"));
		assertTrue(logged("MobileAgent", "session end"));
	}

	@Test
	public void sendStringOpensFeedbackOrShowsToast() {
		Smrun game = Robolectric.buildActivity(Smrun.class).setup().get();

		// feed_back opens the feedback screen with startActivity, and any other string is shown as
		// a toast. Each sendString needs the main looper idled before its effect can be seen.
		Smrun.sendString("feed_back");
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

		Smrun.sendString("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
