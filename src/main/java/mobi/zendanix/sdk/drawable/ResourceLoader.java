package mobi.zendanix.sdk.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import assets.mobi.shoumeng.sdk.ad.Resource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import mobi.zendanix.sdk.resource.NinePatchTool;
import mobi.zendanix.sdk.util.LogUtil;

/**
 * Resource 加载者
 */
public class ResourceLoader {
    /**
     * Resources are embedded as Base64 strings; a missing entry or bad Base64 gives null, and no
     * exception leaves this method.
     */
    public static InputStream openResourceStream(String file) {
        try {
            String data = Resource.get(file);
            if (data != null) {
                return new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
            }
        } catch (Exception e) {
            LogUtil.e("no resource :" + file);
        }
        return null;
    }

    /**
     * Null when the resource is missing or is not a decodable image.
     */
    public static Bitmap loadBitmap(String file) {
        Bitmap bmp = null;
        try {
            InputStream is = openResourceStream(file);
            if (is != null) {
                bmp = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.e("no resource :" + file);
        }
        return bmp;
    }

    /**
     * The file name becomes the drawable's source name; null on a missing resource or a failed
     * decode.
     */
    public static Drawable loadDrawable(String file) {
        Drawable drawable = null;
        try {
            InputStream is = openResourceStream(file);
            if (is != null) {
                drawable = BitmapDrawable.createFromStream(is, file);
            } else {
                drawable = null;
            }
        } catch (Exception e) {
            LogUtil.e("no resource :" + file);
        }
        return drawable;
    }

    /**
     * Reads the app's assets, not the embedded Base64 table; a missing asset makes open throw,
     * which is logged and yields null.
     */
    public static Drawable loadAssetDrawable(Context context, String file) {
        Drawable drawable = null;
        try (InputStream is = context.getAssets().open(file)) {
            if (is != null) {
                drawable = BitmapDrawable.createFromStream(is, file);
            } else {
                drawable = null;
            }
        } catch (Exception e) {
            LogUtil.e("no resource file from assets:" + file);
        }
        return drawable;
    }

    /**
     * Same lookup as loadDrawable, but decoded by NinePatchTool; null when missing or undecodable.
     */
    public static Drawable loadNinePatchDrawable(String file) {
        Drawable drawable = null;

        try {
            InputStream is = openResourceStream(file);
            if (is != null) {
                drawable = NinePatchTool.decodeDrawableFromStream(is);
            }
        } catch (Exception e) {
            LogUtil.e("no resource:" + file);
        }

        return drawable;
    }
}
