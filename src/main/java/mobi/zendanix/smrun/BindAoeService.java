/*
 * Service that initializes the AoiSDK push connection again each time it is started. It hands
 * AoiSDK Smrun.APPID and a YouTuiCallback bound to this service. It offers no binding and is not
 * restarted by the system if killed.
 */
package mobi.zendanix.smrun;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmcc.aoe.sdk.AoiSDK;

/**
 * 重新绑定推送通道
 */
public class BindAoeService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		YouTuiCallback cb = new YouTuiCallback();
		cb.setContext(this);
		new AoiSDK().init(getApplicationContext(), Smrun.APPID, cb);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
