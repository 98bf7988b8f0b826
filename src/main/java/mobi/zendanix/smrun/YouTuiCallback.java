/*
 * Callback given to the AoiSDK in Smrun.onCreate; it only logs the init, register, post and notify
 * results, and keeps the context it is handed.
 */
package mobi.zendanix.smrun;

import android.content.Context;
import android.util.Log;

import com.cmcc.aoe.sdk.AoiCallback;

public class YouTuiCallback extends AoiCallback {
	private static final String TAG = "YouTuiCallback";
	private Context mContext;

	@Override
	public void onInit(int ErrorCode, String Token) {
		Log.d(TAG, "onInit result-->" + ErrorCode + " token=" + Token);

	}
	
	public void onRegister(int ErrorCode, String Token) {
		Log.d(TAG, "onRegister result-->" + ErrorCode + " token=" + Token);
	}
	
	@Override
	public void onUnregister(int ErrorCode) {
		
	}

	@Override
	public void onPostData(int ErrorCode, byte[] Data) {
		// The bytes are decoded with the platform default charset just to build the log line.
		Log.d(TAG, "onPostData result-->" + ErrorCode + " data=" + new String(Data));

	}

	@Override
	public void onNotifyData(int ErrorCode, byte[] Data) {
		Log.d(TAG, "onNotifyData result-->" + ErrorCode + " data=" + new String(Data));
	}
	
	@Override
	public void setContext(Context context) {
		mContext = context;
	}

}
