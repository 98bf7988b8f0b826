/*
 * Maps each payment method to one shared implementation instance, created once when the class
 * loads.
 */
package mobi.zendanix.sdk.billing.methods;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.methods.telecom.ChinaTelecomPaymentMethod;

public class PaymentMethodFactory {
    private static final Map<PaymentMethod, PaymentMethodInterface> METHOD_MAP = new HashMap<PaymentMethod, PaymentMethodInterface>();

    static {
        METHOD_MAP.put(PaymentMethod.CHINA_TELECOM, new ChinaTelecomPaymentMethod());
    }

    /**
     * Returns null for any method without a registered implementation. Only CHINA_TELECOM is
     * registered.
     */
    public static PaymentMethodInterface getPaymentMethod(PaymentMethod method) {
        return METHOD_MAP.get(method);
    }
}
