/*
 * Static helpers for device details, network state and whether a package is installed; none of
 * them keep state.
 */
package mobi.zendanix.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备相关的查询
 */
public class DeviceManager {

    /**
     * IMEI and IMSI stay null where the phone does not let this app read them.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // A null context gives null rather than an exception; the other two methods have no such
        // check.
        if (context == null) {
            return null;
        }

        DeviceInfo info = new DeviceInfo();
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.screenWidth = dm.widthPixels;
        info.screenHeight = dm.heightPixels;

        // Catching every exception means a denied telephony permission, or a missing service,
        // leaves IMEI and IMSI null. The rest of the info is still returned.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            info.imsi = tm.getSubscriberId();
            info.imei = tm.getDeviceId();
        } catch (Exception e) {
            // 无权限读取
        }
        return info;
    }

    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        // A null or empty name is answered false without asking the package manager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags 0: only existence matters here. A missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
