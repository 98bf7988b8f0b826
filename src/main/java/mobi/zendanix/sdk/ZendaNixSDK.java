/*
 * Lazily creates one shared SDK object that holds the application context and passes app, device
 * and permission queries to helper managers, and can also show a long toast.
 */
package mobi.zendanix.sdk;

import android.content.Context;
import android.widget.Toast;

import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppManager;
import mobi.zendanix.sdk.app.PermissionChecker;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceManager;

/**
 * SDK 入口类
 */
public class ZendaNixSDK {
	public static boolean ENABLE_SSL = true;
	
	private static ZendaNixSDK instance;
	private Context context;

	private ZendaNixSDK(Context context) {
		if (context != null) {
			// The application context is kept instead of the caller's, so the singleton does not
			// hold on to an activity; a null context leaves this field null, and makeToast then
			// does nothing.
			this.context = context.getApplicationContext();
		}
	}

	public static ZendaNixSDK getInstance(Context context) {
		if (instance == null) {
			// Only the first call's context is used; later calls return the same object whatever
			// context they pass.
			instance = new ZendaNixSDK(context);
		}

		return instance;
	}

	/**
	 * 获取绑定应用的信息
	 * 
	 * @return
	 */
	public AppInfo getAppInfo() {
		return AppManager.getSelfInfo(context);
	}

	/**
	 * 获取设备的信息
	 * 
	 * @return
	 */
	public DeviceInfo getDeviceInfo() {
		return DeviceManager.getDeviceInfo(context);
	}

	/**
	 * 查询是否有某个权限
	 * 
	 * @param permission
	 * @return
	 */
	public boolean hasPermission(String permission) {
		return PermissionChecker.hasPermission(context, permission);
	}

	/**
	 * 显示Toast消息
	 */
	public void makeToast(String toast){
		if(context != null){
			Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
		} 
	}
}
