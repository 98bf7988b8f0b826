/*
 * Base for Robolectric tests that talk to the local StandInServer. Before each test it stops the
 * previous server and starts a new one. It routes the JVM's HTTP traffic through that server as a
 * proxy. It clears the cached singletons and ADSDK.STATE so no state carries over between tests.
 * Subclasses use waitFor to drive the main looper until asynchronous answers arrive.
 */
package mobi.zendanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.cache.CacheManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Runs each test against the stand-in server, reached as the JVM's HTTP proxy, with the SDK's
 * singletons made anew for the test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/**
	 * Static, so the next test's setup can stop the server that the previous test started.
	 */
	protected static StandInServer server;

	protected Application app;

	@Before
	public void startServer() throws Exception {
		if (server != null) {
			server.stop();
		}
		// The http.proxyHost and http.proxyPort properties apply only to plain http URLs, so SSL
		// must be off for requests to reach the server.
		ZendaNixSDK.ENABLE_SSL = false;
		server = new StandInServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// Nulling each static instance field makes the next getInstance build a fresh object for
		// this test's application.
		for (Class<?> c : new Class<?>[]{ZendaNixSDK.class, ADSDK.class, BillingSDK.class, CacheManager.class}) {
			setStatic(c, "instance", null);
		}
		ADSDK.STATE = ADSDK.State.NOT_INITIALIZED;
		app = RuntimeEnvironment.getApplication();
	}

	protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs the main looper until the condition holds, as async requests answer on it.
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
		// round so posted callbacks run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs callbacks queued during the final sleep; the assert then fails the
		// test with "timed out" if the condition never held.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
