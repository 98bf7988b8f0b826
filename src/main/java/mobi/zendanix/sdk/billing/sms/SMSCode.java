package mobi.zendanix.sdk.billing.sms;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 计费代码
 */
public class SMSCode {

    /**
     * The upper-case JSON keys, not the field names, decide the mapping, so renaming a field does
     * not change the wire format.
     */
    @JSONField("BILLING_CODE")
    private String payCode;

    @JSONField("SMS_ADDR")
    private String smsAddr;

    @JSONField("SMS_CONTENT")
    private String smsContent;

    @JSONField("CONFIRM_ADDR")
    private String confirmAddr;

    @JSONField("CONFIRM_CONTENT")
    private String confirmContent;


    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getSmsAddr() {
        return smsAddr;
    }

    public void setSmsAddr(String smsAddr) {
        this.smsAddr = smsAddr;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getConfirmAddr() {
        return confirmAddr;
    }

    public void setConfirmAddr(String confirmAddr) {
        this.confirmAddr = confirmAddr;
    }

    public String getConfirmContent() {
        return confirmContent;
    }

    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent;
    }

    /**
     * Includes addresses and contents of both messages, so logging this object prints the full SMS
     * text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SMSCode{");
        sb.append("payCode='").append(payCode).append('\'');
        sb.append(", smsAddr='").append(smsAddr).append('\'');
        sb.append(", smsContent='").append(smsContent).append('\'');
        sb.append(", confirmAddr='").append(confirmAddr).append('\'');
        sb.append(", confirmContent='").append(confirmContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
