package mobi.zendanix.smrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.billing.BillingSDK;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SmrunTest extends ServerTestBase {

	@Test
	public void launchRunsEveryInit() throws Exception {
		ActivityController<Smrun> controller = Robolectric.buildActivity(Smrun.class).setup();
		Smrun game = controller.get();
		waitFor(() -> server.received("/billing/payment_method/sms_codes").size() == 1);
		assertEquals(1, server.received("/billing/payment_method/enable").size());
		assertEquals(1, server.received("/track/resume").size());
	}
}
