package mobi.zendanix.smfkrunn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
