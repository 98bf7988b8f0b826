/*
 * Runs AsyncRequest against the ad server in three cases. A successful init answer is parsed into
 * an InitResponse and handed to the callback on the main looper's thread. A path the server does
 * not know gives the callback null. A request made with no callback is still sent with its
 * parameters.
 */
package mobi.zendanix.sdk.server;

import static org.junit.Assert.*;

import android.os.Looper;

import java.util.*;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.ad.object.InitResponse;

import org.junit.Test;

public class AsyncRequestTest extends ServerTestBase {
	static final String URL = "http://ad.sdk.example/";

	@Test
	public void answersOnHandlerThread() throws Exception {
		Map<String, Object> p = new HashMap<>();
		p.put("app_id", 1001);
		List<Object> got = new ArrayList<>();
		AsyncRequest.makeRequest(new ServerRequest(URL + "init", p, InitResponse.class), r -> {
			// Asserted inside the callback, so it checks the thread that delivers the answer, not
			// the one that made the request.
			assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
			got.add(r);
		});
		waitFor(() -> got.size() == 1);
		InitResponse r = (InitResponse) got.get(0);
		assertTrue(ServerResponse.isOK(r));
		assertEquals(30, r.getBannerInterval());
		AsyncRequest.makeRequest(new ServerRequest(URL + "nope", p, InitResponse.class), got::add);
		waitFor(() -> got.size() == 2);
		assertNull(got.get(1));
		// This request has no callback, so the only proof it was sent is the body recorded for
		// /track/resume.
		AsyncRequest.makeRequest(new ServerRequest(URL + "track/resume", p, ServerResponse.class));
		waitFor(() -> server.received("/track/resume").size() == 1);
		assertEquals(1001, server.received("/track/resume").get(0).getInt("app_id"));
	}
}
