/*
 * Computes MD5 digests as 32-character lowercase hex strings. Any exception, such as a null string
 * in MD5, makes either method return null instead of throwing.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要工具，结果为小写十六进制
 */
public class Hash {

	public static String MD5(String s) {
		try {
			return MD5Bytes(s.getBytes("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	public static String MD5Bytes(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0 to 255, so a byte of -1 prints as "ff" rather than a negative
				// value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
