package mobi.zendanix.sdk.billing.server.response;

import java.util.List;

import mobi.zendanix.sdk.billing.sms.SMSCode;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * 获取计费代码的请求的返回
 */
public class GetSMSCodesResponse extends ServerResponse {


    /**
     * Filled from the server's "codes" array; the setter stores and the getter returns the same
     * list object.
     */
    @JSONField("codes")
    private List<SMSCode> codes;

    public void setCodes(List<SMSCode> codes) {
        this.codes = codes;
    }

    public List<SMSCode> getCodes() {
        return codes;
    }

}
