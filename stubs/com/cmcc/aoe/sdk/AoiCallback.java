package com.cmcc.aoe.sdk;

import android.content.Context;

/**
 * Stand-in for the AOE push SDK's callback.
 */
public abstract class AoiCallback {
	public abstract void onInit(int errorCode, String token);

	public abstract void onUnregister(int errorCode);

	public abstract void onPostData(int errorCode, byte[] data);

	public abstract void onNotifyData(int errorCode, byte[] data);

	public abstract void setContext(Context context);
}
