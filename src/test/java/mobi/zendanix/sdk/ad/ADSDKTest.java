/*
 * Drives ADSDK against the local server. It covers initialization and the ready broadcast, retry
 * after a refused init, and waiting for a network. It also covers fetching the banner, cover
 * screen, exit and app wall lists, report requests, and teardown with destory. Requests run
 * asynchronously, so each test starts the SDK and uses waitFor on a list or on ADSDK.STATE before
 * asserting. server.received counts the calls to each path.
 */
package mobi.zendanix.sdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.SparseBooleanArray;

import java.lang.reflect.Field;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.push.PushService;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ADSDKTest extends ServerTestBase {
	/**
	 * Path suffixes of the four list requests, which are counted under /advertise/ after a
	 * restart.
	 */
	private static final String[] ADS = {"banner", "cover_screen", "exit", "app_wall"};

	private ADSDK sdk() {
		return ADSDK.getInstance(app);
	}

	/**
	 * True if any broadcast so far carried the given action.
	 */
	private boolean sent(String action) {
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	private boolean cached(String name) {
		return ResourceAsync.isCached(app, "http://ad.sdk.example/img/" + name + ".png");
	}

	/**
	 * Waits until all four lists are non-null; each comes from its own /advertise/ request.
	 */
	private void startAndWait(Integer... types) throws Exception {
		sdk().start(types);
		waitFor(() -> sdk().getBanners() != null && sdk().getCoverScreens() != null
				&& sdk().getExitAds() != null && sdk().getAppWall() != null);
	}

	@Test
	public void initStoresDeviceIdAndAnnouncesReady() throws Exception {
		// start with no types still initializes the SDK and sends the ready broadcast.
		sdk().start();
		waitFor(() -> ADSDK.STATE == ADSDK.State.INITIALIZED);
		String id = sdk().getDeviceId();
		assertFalse(id.isEmpty());
		assertTrue(sent("com.910app.action.sdk.ready"));
		// Rebuilding the singleton must give back the same device id, so the id is stored outside
		// the ADSDK object.
		setStatic(ADSDK.class, "instance", null);
		ADSDK.STATE = ADSDK.State.NOT_INITIALIZED;
		assertEquals(id, sdk().getDeviceId());
	}

	@Test
	public void refusedInitLetsLaterStartRetry() throws Exception {
		// With app_ids empty the server refuses init, and no ready broadcast is sent.
		JSONObject ads = server.data().getJSONObject("ads");
		ads.put("app_ids", new JSONArray());
		sdk().start(1);
		waitFor(() -> ADSDK.STATE == ADSDK.State.NOT_INITIALIZED);
		assertFalse(sent("com.910app.action.sdk.ready"));
		// Restoring app 1001 lets the next start succeed; the second /init call shows the refusal
		// did not block retries.
		ads.put("app_ids", new JSONArray().put(1001));
		sdk().start();
		waitFor(() -> sdk().getBanners() != null);
		assertEquals(2, server.received("/init").size());
	}

	@Test
	public void startWaitsForNetwork() throws Exception {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network, start must not send init, and a connectivity broadcast while
		// still offline changes nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk().start(1);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ADSDK.State.NOT_INITIALIZED, ADSDK.STATE);
		// Once a network is back, the broadcast runs the pending start, and /init is called
		// exactly once.
		shadowOf(cm).setActiveNetworkInfo(net);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> sdk().getBanners() != null);
		assertEquals(1, server.received("/init").size());
		sdk().destory();
		// An offline start followed by destory must drop the pending start, so the later broadcast
		// leaves STATE at NOT_INITIALIZED.
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk().start(1);
		sdk().destory();
		shadowOf(cm).setActiveNetworkInfo(net);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ADSDK.State.NOT_INITIALIZED, ADSDK.STATE);
	}

	@Test
	public void startPreparesEveryType() throws Exception {
		// With these packages installed the wall holds one item, id 5, while other tests see two
		// items.
		for (String p : new String[]{"com.example.wall", "com.example.reader"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Type 5 makes start launch PushService, which is checked at the end.
		startAndWait(1, 2, 3, 4, 5);
		assertTrue(sent("com.910app.action.banner.ready"));
		assertEquals(1, sdk().getBanners().get(0).getId());
		assertEquals(2, sdk().getCoverScreens().get(0).getId());
		assertEquals(3, sdk().getExitAds().get(0).getId());
		assertEquals(1, sdk().getAppWall().size());
		assertEquals(5, sdk().getAppWall().get(0).getId());
		// Banner, cover and exit images are prefetched into the cache, but the wall image is not.
		waitFor(() -> cached("banner1") && cached("cover2") && cached("exit3"));
		assertFalse(cached("wall5"));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void reportsReachServerWithAdId() throws Exception {
		sdk().start(1);
		waitFor(() -> sdk().getBanners() != null);
		AdvertiseItem ad = sdk().getBanners().get(0);
		// reportedViews is read by reflection to tell when the first view report for ad id 1 was
		// answered.
		Field f = ADSDK.class.getDeclaredField("reportedViews");
		f.setAccessible(true);
		SparseBooleanArray viewed = (SparseBooleanArray) f.get(sdk());
		sdk().reportView(ad);
		waitFor(() -> viewed.get(1));
		// The repeated view of the same ad is not sent again: each path below receives exactly one
		// request.
		sdk().reportView(ad);
		sdk().reportClick(ad);
		sdk().reportDetailPageShow(ad);
		sdk().reportDownload(ad);
		sdk().reportDownloadComplete(ad);
		sdk().reportInstall(ad);
		String[] paths = {"view", "click", "detail_page", "download", "download_complete", "install"};
		for (String p : paths) {
			waitFor(() -> server.received("/report/" + p).size() > 0);
			assertEquals(1, server.received("/report/" + p).size());
			// Each report body carries the ad's id.
			assertEquals(1, server.received("/report/" + p).get(0).getInt("id"));
		}
	}

	@Test
	public void viewReportAnsweredAfterDestory() throws Exception {
		sdk().start(1);
		waitFor(() -> sdk().getBanners() != null);
		sdk().reportView(sdk().getBanners().get(0));
		sdk().destory();
		// The answer to the view report still arrives and is logged after destory.
		waitFor(() -> ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(l -> l.msg.equals("Banner Game view reported.")));
	}

	@Test
	public void destoryDropsListsAndStartFetchesAgain() throws Exception {
		startAndWait(1, 2, 3, 4);
		// destory clears all four lists and resets STATE.
		sdk().destory();
		assertNull(sdk().getBanners());
		assertNull(sdk().getCoverScreens());
		assertNull(sdk().getExitAds());
		assertNull(sdk().getAppWall());
		assertEquals(ADSDK.State.NOT_INITIALIZED, ADSDK.STATE);
		// Starting again with no types still repeats init and all four list requests, so each path
		// is called twice.
		startAndWait();
		assertEquals(2, server.received("/init").size());
		for (String type : ADS) {
			assertEquals(2, server.received("/advertise/" + type).size());
		}
	}
}
