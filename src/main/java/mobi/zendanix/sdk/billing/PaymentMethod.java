/*
 * A single billing channel; its text form is the constant name.
 */
package mobi.zendanix.sdk.billing;

/**
 * 计费通道
 */
public enum PaymentMethod {
    CHINA_TELECOM;

    /**
     * The name, so valueOf reads it back.
     */
    public String getValue() {
        return name();
    }
}
