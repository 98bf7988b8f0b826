/*
 * Small string helpers: a comma join, a null-or-empty test and lenient integer parsing.
 */
package mobi.zendanix.sdk.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * Joins the values with commas, so split(",") reads them back.
	 */
	public static String join(Object... values) {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (Object value : values) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				// A null element is appended as "null", e.g. join(1, null) gives "1,null"; a null
				// or empty array gives "".
				sb.append(value);
			}
		}
		return sb.toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Text that is not a number gives 0.
	 */
	public static int toInt(String s) {
		try {
			// trim lets " 12 " parse as 12; null input throws inside the try and also gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
