/*
 * Checks that each NotificationCompat style builds a platform Notification once it is given a
 * builder through setBuilder. The build helper makes the shared builder with a title, sub text and
 * one action, and asserts what every style must carry into the platform result. That includes the
 * builder's action and sub text, and the style's big title and summary in the extras. Every style
 * passed in must therefore set the big title Big and the summary Sum, or the helper's asserts
 * fail. The test then checks the content that only that style carries.
 */
package mobi.zendanix.sdk.notification;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCompatTest {

	Notification build(NotificationCompat.Style style) {
		Context c = RuntimeEnvironment.getApplication();
		NotificationCompat.Builder b = new NotificationCompat.Builder(c).setSmallIcon(android.R.drawable.ic_dialog_email)
				.setContentTitle("T").setSubText("S")
				.addAction(android.R.drawable.ic_menu_send, "Go", PendingIntent.getActivity(c, 0, new Intent("go"), 0));
		// The style takes the builder here, and the notification is then built through the style,
		// not through the builder.
		style.setBuilder(b);
		Notification n = style.build();
		assertEquals("Go", n.actions[0].title);
		assertEquals("S", n.extras.getString(Notification.EXTRA_SUB_TEXT));
		assertEquals("Big", n.extras.getString(Notification.EXTRA_TITLE_BIG));
		assertEquals("Sum", n.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
		return n;
	}

	/**
	 * The platform stores the class name of the style it applied under EXTRA_TEMPLATE, so
	 * comparing it with a platform style class shows which style the compat style became.
	 */
	static String template(Notification n) {
		return n.extras.getString(Notification.EXTRA_TEMPLATE);
	}

	@Test
	public void stylesAndActionsReachThePlatform() {
		Notification n = build(new NotificationCompat.BigTextStyle().setBigContentTitle("Big").setSummaryText("Sum").bigText("Long"));
		assertEquals(Notification.BigTextStyle.class.getName(), template(n));
		// Read as a CharSequence and then converted, because the extra may hold text that is not a
		// String.
		assertEquals("Long", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		n = build(new NotificationCompat.InboxStyle().setBigContentTitle("Big").setSummaryText("Sum").addLine("a").addLine("b"));
		assertEquals(Notification.InboxStyle.class.getName(), template(n));
		// Two addLine calls are expected to give exactly two lines in EXTRA_TEXT_LINES.
		assertEquals(2, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		n = build(new NotificationCompat.BigPictureStyle().setBigContentTitle("Big").setSummaryText("Sum").bigPicture(picture));
		assertEquals(Notification.BigPictureStyle.class.getName(), template(n));
		assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
	}
}
