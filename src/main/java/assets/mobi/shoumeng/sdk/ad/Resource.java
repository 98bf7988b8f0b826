/*
 * Keeps a fixed set of images as Base64 text, keyed by file name. The map is filled once when the
 * class loads. get hands the text back, and turning it into pixels is left to the caller.
 */
package assets.mobi.shoumeng.sdk.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's embedded images, Base64 encoded PNGs: plain placeholders, one solid shape each.
 */
public class Resource {
    /**
     * Only the static initializer below writes this map. Nothing in this class changes it
     * afterwards.
     */
    private static final Map<String, String> RESOURCES = new HashMap<String, String>();

    static {
        RESOURCES.put("zendanix_close.png",
                "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATElEQVR42mNgGAzghIbGf2yYJoZSxTJSDSfJEnINJ8oSSg3Hawm1DMdpydC2gNqGY1gyasEIsGA0o9G9PBq44pouFQ5dqky6VPrUAgBBJyKupjmEfQAAAABJRU5ErkJggg==");
        RESOURCES.put("zendanix_download_normal.png",
                "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mOQa7L5TwlmGDVg1IBRA4aLAQDl/dsQoygDIAAAAABJRU5ErkJggg==");
        RESOURCES.put("zendanix_download_pressed.png",
                "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mPgcpP7TwlmGDVg1IBRA4aLAQA77G0Q2x0DDgAAAABJRU5ErkJggg==");
        // CoverScreenLauncher passes this same name to ResourceLoader.loadNinePatchDrawable. Keys
        // match exactly, suffix included, so renaming one side breaks the lookup.
        RESOURCES.put("zendanix_frame.9.png",
                "iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAYAAABWdVznAAAAIUlEQVR42mNgwAT/0TAm+PDhw39iMP00/B8GGgZhsJIEABzlhOREwxxjAAAAAElFTkSuQmCC");
    }

    /**
     * Null for an unknown name.
     */
    public static String get(String file) {
        // The lookup is a plain HashMap match and is case-sensitive.
        return RESOURCES.get(file);
    }
}
