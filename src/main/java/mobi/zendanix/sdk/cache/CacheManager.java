/*
 * Lazily creates one process-wide instance. Its ByteCache is a DiskCache in a zendanix folder
 * under the app cache directory.
 */
package mobi.zendanix.sdk.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存管理：应用缓存目录下的一个磁盘缓存
 */
public class CacheManager {
	private static CacheManager instance;

	private ByteCache byteCache;

	private CacheManager(Context context) {
		byteCache = new DiskCache(new File(context.getCacheDir(), "zendanix"));
	}

	/**
	 * synchronized so two first callers cannot both create an instance.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so an activity passed in is
			// not held by the singleton.
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	public ByteCache getByteCache() {
		return byteCache;
	}
}
