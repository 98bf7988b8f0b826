/*
 * Handler for the Smrun activity. An INIT_FINISH message shows its obj as a short toast, so obj
 * must be a String. Any other message code is ignored.
 */
package mobi.zendanix.smrun;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private Smrun context;

	public IAPHandler(Smrun context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
