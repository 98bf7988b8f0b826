package mobi.zendanix.sdk.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;

import mobi.zendanix.sdk.cache.ByteCache;
import mobi.zendanix.sdk.cache.CacheManager;

/**
 * 异步加载Drawable
 */
public class ResourceAsync {
    /**
     * 是否已经缓存？
     *
     * @param context Context
     * @param url     URL地址
     * @return 是否已经缓存
     */
    public static boolean isCached(Context context, final String url) {
        // The url string is the cache key as is, so only equal strings share an entry.
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        final ByteCache cache = CacheManager.getInstance(context).getByteCache();

        return cache.contains(url);
    }

    /**
     * 预先把资源缓存
     *
     * @param context Context
     * @param url     URL地址
     */
    public static void prefetch(Context context, final String url) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        final ByteCache cache = CacheManager.getInstance(context).getByteCache();

        byte[] content= cache.get(url);

        // Already cached content means no download is started.
        if (content == null) {
            DownloadTask task = new DownloadTask(new ResourceListeners.ByteArrayListener() {
                @Override
                public void onBytesLoaded(byte[] data) {
                    // Null data from a failed download leaves the cache untouched, so a later call
                    // tries again.
                    if (data != null){
                        cache.put(url, data);
                    }
                }
            });

            task.execute(url);
        }

    }

    /**
     * 从结果中加载Drawable
     *
     * @param context  Context
     * @param url      链接地址
     * @param listener 回调
     */
    @SuppressWarnings("deprecation")
    public static void loadDrawable(Context context, final String url, final ResourceListeners.DrawableListener listener) {

        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        }

        if (url == null) {
            throw new IllegalArgumentException("url can not be null!");
        }

        if (listener == null) {
            throw new IllegalArgumentException("ResourceAsync.DrawableListener can not be null");
        }

        final ByteCache cache =  CacheManager.getInstance(context).getByteCache();

        byte[] content= cache.get(url);

        // On a cache hit the listener runs on the calling thread before this method returns; on a
        // miss it runs later from the DownloadTask callback.
        if (content != null){
            Drawable drawable = ResourceAsync.decodeDrawable(content);

            // The listener is never called when decoding fails or the download yields null, so
            // callers get no failure callback.
            if (drawable != null){
                listener.onDrawableLoaded(drawable);
            }
        } else {
            DownloadTask task = new DownloadTask(new ResourceListeners.ByteArrayListener() {
                @Override
                public void onBytesLoaded(byte[] data) {
                    if (data != null){
                        // Bytes are cached before decoding, so data that does not decode stays
                        // cached and later hits also skip the listener.
                        cache.put(url, data);

                        Drawable drawable = ResourceAsync.decodeDrawable(data);

                        if (drawable != null){
                            listener.onDrawableLoaded(drawable);
                        }
                    }
                }
            });
            task.execute(url);
        }
    }

    /**
     * Returns null when the bytes are not a decodable image.
     */
    public static Drawable decodeDrawable(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null.");
        }

        return Drawable.createFromStream(new ByteArrayInputStream(bytes), "");

    }
}
