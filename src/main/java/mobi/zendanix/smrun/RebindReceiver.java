/*
 * Starts BindAoeService whenever this receiver gets a broadcast; the intent's contents are
 * ignored.
 */
package mobi.zendanix.smrun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent service = new Intent(context,BindAoeService.class);
		context.startService(service);
	}

}
