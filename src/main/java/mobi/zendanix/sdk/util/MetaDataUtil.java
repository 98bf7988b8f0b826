/*
 * Reads values from the app's manifest meta-data. Each getter looks up the bundle again. If the
 * package lookup fails, or the app has no meta-data, the caller's default is returned.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用的meta-data
 */
public class MetaDataUtil {

	private static Bundle metaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (Exception e) {
			return null;
		}
	}

	public static int getInt(Context context, String key, int defValue) {
		Bundle bundle = metaData(context);
		return bundle == null ? defValue : bundle.getInt(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		Bundle bundle = metaData(context);
		// Any stored type is accepted and converted with String.valueOf, so a numeric value such
		// as 1001 comes back as "1001"; getInt instead gets its default when the stored value is
		// not an int.
		Object value = bundle == null ? null : bundle.get(key);
		return value == null ? defValue : String.valueOf(value);
	}
}
