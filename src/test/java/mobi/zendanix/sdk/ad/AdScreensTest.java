/*
 * Exercises the ad screens on top of an initialized ADSDK: the cover screen dialog and its detail
 * page, the recommended app wall, and push notifications posted by PushService. Each test starts
 * one ad type, taps views, and then checks the intents that follow. It also checks the report
 * requests the server received, matched by ad id.
 */
package mobi.zendanix.sdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.push.PushService;
import mobi.zendanix.sdk.ad.recommend.RecommendAppsActivity;
import mobi.zendanix.sdk.ad.ui.DetailActivity;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.smfkrunn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class AdScreensTest extends ServerTestBase {
	ADSDK sdk;
	Activity host;

	/**
	 * Waits only for INITIALIZED, so callers then wait for their own list; a plain activity is
	 * built to host the dialogs.
	 */
	void start(int type) throws Exception {
		sdk = ADSDK.getInstance(app);
		sdk.start(type);
		waitFor(() -> sdk.getState() == ADSDK.State.INITIALIZED);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Waits for the first request to /report/what and checks its id; later requests to that path
	 * are not checked.
	 */
	void reported(String what, int id) throws Exception {
		waitFor(() -> server.received("/report/" + what).size() > 0);
		assertEquals(id, server.received("/report/" + what).get(0).getInt("id"));
	}

	/**
	 * Asserts the intent opens DetailActivity and returns the id of the AdvertiseItem in its
	 * "item" extra.
	 */
	static int item(Intent intent) {
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		return ((AdvertiseItem) intent.getSerializableExtra("item")).getId();
	}

	/**
	 * Takes the next activity the application started, or null if there is none.
	 */
	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Shows a cover screen and returns the first child of the dialog's content: child 0 is the
	 * image and child 1 is the close control.
	 */
	ViewGroup cover() {
		sdk.coverScreen(host);
		View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return (ViewGroup) ((ViewGroup) content).getChildAt(0);
	}

	@Test
	public void coverScreenShowsAndOpensDetail() throws Exception {
		start(2);
		waitFor(() -> sdk.getCoverScreens() != null);
		ViewGroup frame = cover();
		assertEquals("关闭", frame.getChildAt(1).getContentDescription());
		// Closing dismisses the dialog but still reports a view for ad 2.
		frame.getChildAt(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		reported("view", 2);
		// A second cover screen; its image loads asynchronously, so the test waits for a drawable
		// before clicking.
		ImageView image = (ImageView) cover().getChildAt(0);
		waitFor(() -> image.getDrawable() != null);
		// Clicking the image dismisses the dialog, reports a click and starts the detail page for
		// ad 2.
		image.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		reported("click", 2);
		Intent intent = next();
		assertEquals(2, item(intent));

		// Building DetailActivity from that intent reports detail_page; its layout children are
		// the image, title, description and download button, in that order.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		reported("detail_page", 2);
		ViewGroup layout = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> ((ImageView) layout.getChildAt(0)).getDrawable() != null);
		assertEquals("Cover Game", ((TextView) layout.getChildAt(1)).getText().toString());
		assertEquals("A cover screen ad", ((TextView) layout.getChildAt(2)).getText().toString());
		// The download button reports a download and opens the APK URL with ACTION_VIEW.
		layout.getChildAt(3).performClick();
		reported("download", 2);
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ad.sdk.example/apk/cover2.apk", view.getDataString());
	}

	@Test
	public void wallListsItemsAndOpensThem() throws Exception {
		JSONObject ads = server.data().getJSONObject("ads");
		JSONArray wall = ads.getJSONArray("app_wall");
		// The wall is emptied first, so showRecommendApps with no items starts no activity.
		ads.put("app_wall", new JSONArray());
		start(4);
		waitFor(() -> sdk.getAppWall() != null);
		sdk.showRecommendApps(host);
		assertNull(next());
		// Restoring both items and starting type 4 again refreshes the list to two.
		ads.put("app_wall", wall);
		sdk.start(4);
		waitFor(() -> sdk.getAppWall().size() == 2);
		sdk.showRecommendApps(host);
		RecommendAppsActivity activity = Robolectric.buildActivity(RecommendAppsActivity.class, next()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zendanix_list_app_recommend_listview);
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			ImageView image = (ImageView) row.findViewById(R.id.zendanix_list_item_image);
			waitFor(() -> image.getDrawable() != null);
			assertEquals(wall.getJSONObject(i).getString("app_name"), ((TextView) row.findViewById(R.id.zendanix_list_item_title)).getText().toString());
			assertEquals(wall.getJSONObject(i).getString("description"), ((TextView) row.findViewById(R.id.zendanix_list_item_summary)).getText().toString());
		}
		// Clicking row 1 (id 5) opens its detail page; its download button instead reports a click
		// and opens the item's page URL.
		list.performItemClick(list.getChildAt(1), 1, 5);
		assertEquals(5, item(shadowOf(activity).getNextStartedActivity()));
		list.getChildAt(1).findViewById(R.id.zendanix_list_item_download_button).performClick();
		reported("click", 5);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ad.sdk.example/page/wall5.html", view.getDataString());
	}

	ShadowNotificationManager nm() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Waits until a notification with this id is posted; notification ids equal ad ids here.
	 */
	Notification posted(int id) throws Exception {
		waitFor(() -> nm().getNotification(id) != null);
		return nm().getNotification(id);
	}

	@Test
	public void pushServicePostsPushesThatOpenTheirAd() throws Exception {
		start(5);
		Intent service = shadowOf(app).getNextStartedService();
		// The service launched by start(5) is run by hand; its first command posts push 6 with
		// title, text and a large icon, and reports a view.
		Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
		Notification first = posted(6);
		assertEquals("Push Game", first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A pushed game", first.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(first.getLargeIcon());
		reported("view", 6);
		// showPush posts the next push, id 7; each notification's intent opens its own ad,
		// including the older one.
		sdk.showPush();
		Notification second = posted(7);
		second.contentIntent.send();
		assertEquals(7, item(next()));
		first.contentIntent.send();
		assertEquals(6, item(next()));
		// A new description, with last_push_id set back to "0", makes showPush post item 6 again;
		// notification 6 is replaced with the new text and intent.
		server.data().getJSONObject("ads").getJSONArray("push").getJSONObject(0).put("description", "Pushed again");
		LocalStorage.getInstance(app).putString("last_push_id", "0");
		sdk.showPush();
		waitFor(() -> "Pushed again".equals(nm().getNotification(6).extras.getString(Notification.EXTRA_TEXT)));
		nm().getNotification(6).contentIntent.send();
		assertEquals("Pushed again", ((AdvertiseItem) next().getSerializableExtra("item")).getDescription());
	}

	@Test
	public void installedAppsPushIsSkipped() throws Exception {
		String img = "http://ad.sdk.example/img/push6.png";
		// The push image is cached and com.example.push installed; showPush then records id 6 as
		// the last push but posts no notification.
		ResourceAsync.prefetch(app, img);
		waitFor(() -> ResourceAsync.isCached(app, img));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.push";
		shadowOf(app.getPackageManager()).installPackage(info);
		ADSDK.getInstance(app).showPush();
		waitFor(() -> "6".equals(LocalStorage.getInstance(app).getString("last_push_id", "")));
		assertEquals(0, nm().size());
	}
}
