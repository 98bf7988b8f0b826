/*
 * Reads the one-pixel border of a raw image to find stretch runs on the top row and the left
 * column. It then crops the border off and packs the runs into the binary chunk that
 * NinePatchDrawable takes. Padding is left empty and every region gets the same color marker, so
 * neither padding nor region colors are read from the image.
 */
package mobi.zendanix.sdk.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 将未编译的九宫格图片（1像素边框标出拉伸区域）解码为NinePatchDrawable
 */
public class NinePatchTool {
    /**
     * The chunk's color value meaning a region is not one solid color, so it is drawn from the
     * bitmap.
     */
    private static final int NO_COLOR = 0x00000001;

    /**
     * Null when the stream is not an image.
     */
    public static Drawable decodeDrawableFromStream(InputStream is) {
        Bitmap raw = BitmapFactory.decodeStream(is);
        if (raw == null) {
            return null;
        }

        // Drops one pixel on each side, so a 10x8 source gives an 8x6 bitmap. A source less than 3
        // pixels wide or high leaves a zero size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(raw, 1, 1, raw.getWidth() - 2, raw.getHeight() - 2);
        List<Integer> xDivs = readDivs(raw, true);
        List<Integer> yDivs = readDivs(raw, false);
        byte[] chunk = buildChunk(xDivs, yDivs);
        // The empty Rect gives zero padding.
        return new NinePatchDrawable(null, bitmap, chunk, new Rect(), null);
    }

    /**
     * Start and end of each black run on the top row (x) or the left column (y), without the
     * border pixel.
     */
    private static List<Integer> readDivs(Bitmap raw, boolean horizontal) {
        List<Integer> divs = new ArrayList<Integer>();
        // Counts inner pixels only; index i maps to border pixel i + 1.
        int length = (horizontal ? raw.getWidth() : raw.getHeight()) - 2;
        boolean inside = false;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? raw.getPixel(i + 1, 0) : raw.getPixel(0, i + 1);
            // Only fully opaque black counts, so any other color, translucent black included, ends
            // a run.
            boolean black = pixel == 0xff000000;
            // Example: an inner row of white, black, black, white gives divs [1, 3]. The run
            // starts at the change at 1 and ends at the change at 3.
            if (black != inside) {
                divs.add(i);
                inside = black;
            }
        }
        // A run reaching the last inner pixel is closed at length, so divs always come in start
        // and end pairs.
        if (inside) {
            divs.add(length);
        }
        return divs;
    }

    /**
     * The serialized Res_png_9patch chunk: header, x divs, y divs, one color per region.
     */
    private static byte[] buildChunk(List<Integer> xDivs, List<Integer> yDivs) {
        // Each axis has one more region than it has divs. For example, 2 x divs and 2 y divs give
        // 3 x 3 = 9 colors.
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        // A 32-byte header is followed by 4 bytes per div and per color. Native byte order matches
        // how the platform reads the chunk in memory.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        // A leading 0 byte, then the three counts one byte each; with the seven ints below this
        // makes the 32-byte header.
        buffer.put((byte) 0);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        // The x divs start right after the header, and the y divs right after the x divs.
        buffer.putInt(32);
        buffer.putInt(32 + 4 * xDivs.size());
        // The four padding values, left, right, top and bottom, are all zero.
        buffer.putInt(0).putInt(0).putInt(0).putInt(0);
        // The colors start after both div arrays. For example, 2 and 2 divs put them at 32 + 16 =
        // 48.
        buffer.putInt(32 + 4 * (xDivs.size() + yDivs.size()));
        for (int div : xDivs) {
            buffer.putInt(div);
        }
        for (int div : yDivs) {
            buffer.putInt(div);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
