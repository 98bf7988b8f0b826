/*
 * Value holder for what AppendixReader decodes from an APK trailer: six string identifiers plus an
 * extra-package string and its size. toString prints all eight fields, while toJSON writes only
 * the six identifiers under snake_case keys, so the extra-package pair never reaches JSON output.
 * The reader fills it through the setters in a fixed order, and AppManager copies the six
 * identifiers into AppInfo.
 */
package mobi.zendanix.sdk.app.appendix;

import mobi.zendanix.sdk.json.JSONString;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing JSONString lets an instance be serialized through toJSON.
 */
public class Appendix implements JSONString {

    private String packageId;

    private String channelId;

    private String channelParam1;

    private String channelParam2;

    private String channelParam3;

    private String channelParam4;

    /**
     * Filled by the reader, but left out of toJSON.
     */
    private String extraPackage;

    /**
     * Held as an int although its setter takes text; it stays 0 until set.
     */
    private int extraPackageSize;

    public String getPackageId() {
        return this.packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelParam1() {
        return this.channelParam1;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public String getChannelParam2() {
        return this.channelParam2;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public String getChannelParam3() {
        return this.channelParam3;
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

    /**
     * 获取附加文件内容
     */
    public String getExtraPackage() {
        return extraPackage;
    }

    /**
     * 设置附件内容
     */
    public void setExtraPackage(String extraPackage) {
        this.extraPackage = extraPackage;
    }

    /**
     * 获取嵌入文件内容大小
     */
    public int getExtraPackageSize() {
        return extraPackageSize;
    }

    /**
     * 设置嵌入文件内容大小
     */
    public void setExtraPackageSize(String extraPackageSize) {
        // Null and "" both store 0; any other text is handed to StringUtil.toInt, whose result is
        // stored as is.
        if (extraPackageSize == null || "".equals(extraPackageSize)) {
            this.extraPackageSize = 0;
        } else {
            this.extraPackageSize = StringUtil.toInt(extraPackageSize);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Appendix{");
        sb.append("packageId='").append(packageId).append('\'');
        sb.append(", channelId='").append(channelId).append('\'');
        sb.append(", channelParam1='").append(channelParam1).append('\'');
        sb.append(", channelParam2='").append(channelParam2).append('\'');
        sb.append(", channelParam3='").append(channelParam3).append('\'');
        sb.append(", channelParam4='").append(channelParam4).append('\'');
        sb.append(", extraPackage='").append(extraPackage).append('\'');
        // The numeric size is quoted like the strings, for example extraPackageSize='0'.
        sb.append(", extraPackageSize='").append(extraPackageSize).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String toJSON() {
        // JSONObject.put with a null value removes the key, so identifiers never set are simply
        // absent from the output rather than written as null.
        JSONObject jso = new JSONObject();
        try {
            jso.put("package_id", packageId);
            jso.put("channel_id", channelId);
            jso.put("channel_param1", channelParam1);
            jso.put("channel_param2", channelParam2);
            jso.put("channel_param3", channelParam3);
            jso.put("channel_param4", channelParam4);
        } catch (JSONException e) {

        }
        return jso.toString();
    }

}
