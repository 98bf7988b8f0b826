/*
 * A plain bean of application and channel details whose fields map to JSON keys through JSONField.
 * Setters fill it and getters read it, with no checks on any value, and no field has a default
 * other than null or 0.
 */
package mobi.zendanix.sdk.app;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 应用信息，作为app_info发送给后台
 */
public class AppInfo {
    /**
     * Each field is found by its JSONField key, so renaming a Java field leaves the JSON unchanged
     * while changing a key does not.
     */
    @JSONField("app_name")
    private String appName;

    @JSONField("package_name")
    private String packageName;

    @JSONField("version")
    private String version;

    /**
     * Stays 0 if never set, since unlike the text fields it cannot be null.
     */
    @JSONField("version_code")
    private int versionCode;

    /**
     * Held as text. How it is produced is up to whoever calls setSignature.
     */
    @JSONField("signature")
    private String signature;

    /**
     * package_id and channel_id are plain text that nothing here checks or parses.
     */
    @JSONField("package_id")
    private String packageId;

    @JSONField("channel_id")
    private String channelId;

    /**
     * channel_param1 to channel_param4 are four open slots with no meaning fixed in this class.
     */
    @JSONField("channel_param1")
    private String channelParam1;

    @JSONField("channel_param2")
    private String channelParam2;

    @JSONField("channel_param3")
    private String channelParam3;

    @JSONField("channel_param4")
    private String channelParam4;

    public String getAppName() {
        return appName;
    }

    /**
     * Every setter takes any value, null included, and overwrites the field without checks.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    @Override
    public String toString() {
        // Prints every field in order except the four channel parameters.
        final StringBuilder sb = new StringBuilder("AppInfo{");
        sb.append("appName='").append(appName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", versionCode=").append(versionCode);
        sb.append(", signature='").append(signature).append('\'');
        sb.append(", packageId='").append(packageId).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
