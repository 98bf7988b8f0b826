package mobi.zendanix.sdk.drawable;

import android.graphics.drawable.Drawable;

/**
 * 资源监听器
 */
public class ResourceListeners {

    /**
     * 资源下载完毕之后，调用的Listener
     */
    public interface DrawableListener {

        /**
         * 回调
         *
         * @param drawable Drawable
         */
        public void onDrawableLoaded(Drawable drawable);

    }

    /**
     * 字节数组填充Listener
     */
    public interface ByteArrayListener {
        /**
         * 回调Listener
         *
         * @param data 字节数组
         */
        public void onBytesLoaded(byte[] data);
    }

}
