/*
 * Checks that a boot-completed broadcast makes the app start BindAoeService. Once that service is
 * created and given the same intent, it is expected to initialise the AOE push channel. This shows
 * as a YouTuiCallback log line reporting result 0 along with a token.
 */
package mobi.zendanix.smrun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RebindTest {
	@Test
	public void bootRebindsPush() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so it must be idled before the started
		// service can be looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BindAoeService.class.getName(), started.getComponent().getClassName());
		// The service is built from the very intent the receiver started, so it sees whatever that
		// intent carries.
		Robolectric.buildService(BindAoeService.class, started).create().startCommand(0, 1);
		assertTrue(ShadowLog.getLogsForTag("YouTuiCallback").stream()
				.anyMatch(l -> l.msg.matches("onInit result-->0 token=.+")));
	}
}
