/*
 * Wraps the private "zendanix_sdk" SharedPreferences file for string values. getInstance builds a
 * new wrapper on every call, but all wrappers share that one file. putString uses commit, so the
 * value is written before it returns.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地存储
 */
public class LocalStorage {
	private SharedPreferences preferences;

	private LocalStorage(Context context) {
		preferences = context.getSharedPreferences("zendanix_sdk", Context.MODE_PRIVATE);
	}

	public static LocalStorage getInstance(Context context) {
		return new LocalStorage(context);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
