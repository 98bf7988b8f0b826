/*
 * Tests ZendaNixSDK's app and device info, the appendix trailer that AppendixReader reads from the
 * end of the APK file, and AppManager's package list. The appendix test writes its own trailer
 * with write and points the app's sourceDir at that file. ZendaNixSDK then reports the package and
 * channel ids stored there instead of its defaults.
 */
package mobi.zendanix.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.*;
import android.os.Build;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.ServerTestBase;
import mobi.zendanix.sdk.app.*;
import mobi.zendanix.sdk.app.appendix.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZendaNixSDKTest extends ServerTestBase {
	/**
	 * Base64 certificate installed as the app's signature; the signature string asserted in
	 * appAndDeviceInfo must match it.
	 */
	static final String CERT = "MIIBMDCB2KADAgECAgkA2jEtNg4ZiokwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAxMBYTAgFw0yNjEyMTYwNzAwMTZaGA8yMDU0MDUwMjA3MDAxNlowDDEKMAgGA1UEAxMBYTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABAJMqQcmhuQkSAFJmZxS4cV66B3d0gJUotn9KpQhEwz64dg5xx8WTzZl/7JItJehpx4qYGsjixLmImD/5eykGtCjITAfMB0GA1UdDgQWBBQCB9GTJktSsbOfRGAKK/rismWjLjAKBggqhkjOPQQDAgNHADBEAiBVfVRalH0F3ZLsVRbosLeBPiL3yEbyT966PQ2HqLHwJwIgVFw9Gs2dkGfe2zRVNh6Lk/PBAHqc1FOrE8nbIVP7odk=";

	/**
	 * Returns the package manager's live PackageInfo, so field changes made here are seen by later
	 * lookups of this app.
	 */
	PackageInfo self() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
	}

	@Test
	public void appAndDeviceInfo() {
		self().signatures = new Signature[]{new Signature(Base64.getDecoder().decode(CERT))};
		ZendaNixSDK sdk = ZendaNixSDK.getInstance(app);
		AppInfo a = sdk.getAppInfo();
		assertEquals("Smrun", a.getAppName());
		assertEquals("mobi.zendanix.smfkrunn", a.getPackageName());
		assertEquals("1.0", a.getVersion());
		assertEquals(1, a.getVersionCode());
		assertEquals("8819b8883a9f4d6cfeefe11a4cdecc7e", a.getSignature());
		// Without an appendix trailer the channel id is "MobileMarket" and the package id is
		// empty.
		assertEquals("MobileMarket", a.getChannelId());
		assertEquals("", a.getPackageId());
		assertEquals(Build.MODEL, sdk.getDeviceInfo().getModel());
		assertTrue(sdk.getDeviceInfo().getScreenWidth() > 0);
		// Only INTERNET is granted, so SEND_SMS is refused, and an empty name is refused as well.
		shadowOf(app).grantPermissions("android.permission.INTERNET");
		assertTrue(sdk.hasPermission("android.permission.INTERNET"));
		assertFalse(sdk.hasPermission("android.permission.SEND_SMS"));
		assertFalse(sdk.hasPermission(""));
		sdk.makeToast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Writes a file in the appendix layout: a short 1, the encrypted deflated strings, the
	 * ciphertext length, and that length times check. AppendixReader accepts the file only when
	 * check is 910, which the 909 case shows.
	 */
	static void write(File f, int check, String... s) throws Exception {
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		// Each string goes through writeUTF, a two-byte length and then the bytes, inside a
		// deflater, so a reader must inflate before readUTF.
		DataOutputStream d = new DataOutputStream(new DeflaterOutputStream(z));
		for (String x : s) {
			d.writeUTF(x);
		}
		d.close();
		// Same cipher settings as AES.Decrypt, with a 16-byte key.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("910app||||910app".getBytes(), "AES"));
		byte[] e = c.doFinal(z.toByteArray());
		// Size is e.length + 10: 2 bytes for the short and 4 for each int. For example, a 32-byte
		// ciphertext gives a 42-byte file whose last int is 32 * 910 = 29120.
		Files.write(f.toPath(), ByteBuffer.allocate(e.length + 10).putShort((short) 1).put(e)
				.putInt(e.length).putInt(e.length * check).array());
	}

	@Test
	public void trailerGivesAppendix() throws Exception {
		File f = new File(app.getCacheDir(), "a.apk");
		self().applicationInfo.sourceDir = f.getPath();
		// The fields, in order, are the package id, the channel id, four channel params, the extra
		// package, and its size as text.
		write(f, 910, "p", "c", "1", "2", "3", "4", "x", "12");
		Appendix ap = AppendixReader.read(app);
		assertEquals("4", ap.getChannelParam4());
		assertEquals("x", ap.getExtraPackage());
		assertEquals(12, ap.getExtraPackageSize());
		AppInfo a = ZendaNixSDK.getInstance(app).getAppInfo();
		assertEquals("p", a.getPackageId());
		assertEquals("c", a.getChannelId());
		assertEquals("1", a.getChannelParam1());
		// With 909 the last int is not length * 910, so read returns null.
		write(f, 909, "p", "c", "1", "2", "3", "4", "x", "12");
		assertNull(AppendixReader.read(app));
		// A 3-byte file cannot hold the 10-byte trailer, so read also returns null.
		Files.write(f.toPath(), new byte[3]);
		assertNull(AppendixReader.read(app));
	}

	/**
	 * Installs a minimal package with the given ApplicationInfo flags into the shadow package
	 * manager.
	 */
	PackageInfo pkg(String name, int flags) {
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = name;
		p.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(p);
		return p;
	}

	@Test
	public void packagesSkipSystemApps() {
		pkg("com.user", 0);
		// FLAG_SYSTEM marks com.sys as a system app, which getPackages must leave out.
		pkg("com.sys", ApplicationInfo.FLAG_SYSTEM);
		String names = "";
		for (AppInfo a : AppManager.getPackages(app)) {
			// The ";" after each name keeps contains from matching only the start of a longer
			// package name.
			names += a.getPackageName() + ";";
		}
		assertTrue(names.contains("com.user;"));
		assertFalse(names.contains("com.sys"));
	}
}
