package mobi.zendanix.sdk.util;

import android.util.Log;

/**
 * Utility class used to print message.
 * 
 */
public class LogUtil {

	//The log tag
	public static final String TAG = "ADSDK";
	//whether to enable print message.
	public static boolean ENABLE = true;

	/**
	 * Print common message.
	 */
	public static void d(String content) {
		// ENABLE is public and mutable. Setting it to false silences every method here.
		if (ENABLE)
			Log.d(TAG, content);
	}
	/**
	 * Print error message.
	 */
	public static void e(String content) {
		if (ENABLE)
			Log.e(TAG, content);
	}
	/**
	 * Print exception.
	 */
	public static void e(Exception ex) {
		if (ENABLE){
			Log.e(TAG, "Exception Caught:" + ex.getMessage());
			// Reports only the top frame, so this assumes the exception has a non-empty stack
			// trace.
			StackTraceElement stackTraceElement = ex.getStackTrace()[0];
			String format = "At File: %s, Class: %s, Method: %s, Line: %s";
			Log.e(TAG, String.format(format, stackTraceElement.getFileName(),
					stackTraceElement.getClassName(),
					stackTraceElement.getMethodName(),
					stackTraceElement.getLineNumber()));
		}
	}
}
