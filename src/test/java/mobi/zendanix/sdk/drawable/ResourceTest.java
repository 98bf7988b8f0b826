/*
 * Tests image loading in two ways. ResourceAsync downloads, caches and serves a drawable through a
 * callback. ResourceLoader decodes images bundled with the code, nine-patch frames and files from
 * the app's assets. A name that does not exist is expected to give null from every loader.
 */
package mobi.zendanix.sdk.drawable;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import mobi.zendanix.ServerTestBase;

import org.junit.Test;

public class ResourceTest extends ServerTestBase {
	/**
	 * A field, not a local, because the lambdas below assign it, and a lambda may not assign a
	 * local that is not effectively final.
	 */
	Drawable got;

	@Test
	public void asyncCachesAndHitsWithoutDownload() throws Exception {
		String a = "http://ad.sdk.example/img/a.png", b = "http://ad.sdk.example/img/b.png";
		assertFalse(ResourceAsync.isCached(app, a));
		ResourceAsync.prefetch(app, a);
		waitFor(() -> ResourceAsync.isCached(app, a));
		// b was never prefetched, so this call must download it, call back, and leave it cached.
		ResourceAsync.loadDrawable(app, b, d -> got = d);
		waitFor(() -> got != null);
		assertTrue(ResourceAsync.isCached(app, b));
		assertEquals(32, ((BitmapDrawable) got).getBitmap().getWidth());
		// With the server stopped, a can only come from the cache. The callback is expected to
		// have run before loadDrawable returns, because got is checked at once with no wait.
		server.stop();
		got = null;
		ResourceAsync.loadDrawable(app, a, d -> got = d);
		assertNotNull(got);
	}

	@Test
	public void loaderDecodesEmbeddedAndAssets() {
		assertEquals(24, ((BitmapDrawable) ResourceLoader.loadDrawable("zendanix_close.png")).getBitmap().getWidth());
		Drawable frame = ResourceLoader.loadNinePatchDrawable("zendanix_frame.9.png");
		assertTrue(frame instanceof NinePatchDrawable);
		assertEquals(10, frame.getIntrinsicWidth());
		assertEquals(2, ResourceLoader.loadAssetDrawable(app, "pixel.png").getIntrinsicWidth());
		assertNull(ResourceLoader.loadDrawable("none.png"));
		assertNull(ResourceLoader.loadNinePatchDrawable("none.png"));
		assertNull(ResourceLoader.loadAssetDrawable(app, "none.png"));
	}
}
