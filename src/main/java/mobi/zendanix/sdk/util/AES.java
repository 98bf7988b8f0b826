/*
 * Decrypts a whole buffer with AES in ECB mode with PKCS5 padding. The UTF-8 bytes of pass are
 * used directly as the key, so pass must encode to 16, 24 or 32 bytes.
 */
package mobi.zendanix.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密，密码的16个字节即为密钥
 */
public class AES {

	public static byte[] Decrypt(String pass, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pass.getBytes("UTF-8"), "AES"));
		return cipher.doFinal(data);
	}
}
