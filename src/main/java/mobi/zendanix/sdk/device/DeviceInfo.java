/*
 * Holds device details sent as JSON. The fields are package-private so DeviceManager can fill them
 * directly, while other code reads them through getters.
 */
package mobi.zendanix.sdk.device;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 设备信息，作为device发送给后台
 */
public class DeviceInfo {
    @JSONField("model")
    String model;

    @JSONField("os_version")
    String osVersion;

    @JSONField("imei")
    String imei;

    @JSONField("imsi")
    String imsi;

    /**
     * Width and height are pixel counts from the display metrics, so they follow the current
     * orientation.
     */
    @JSONField("screen_width")
    int screenWidth;

    @JSONField("screen_height")
    int screenHeight;

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
