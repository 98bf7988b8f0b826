package com.chinaMobile;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Mobile's analytics agent: logs the init and the session start and end.
 */
public class MobileAgent {
	private static final String TAG = "MobileAgent";

	public static void init(Context context, String appId, String channel) {
		Log.i(TAG, "init " + appId + " channel " + channel);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getName());
	}
}
