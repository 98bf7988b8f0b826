package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update check: there is no update server, so it only logs that there is no
 * update.
 */
public class UmengUpdateAgent {

	/**
	 * Only logs; Umeng's agent asks its server for a newer version.
	 */
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no update");
	}
}
