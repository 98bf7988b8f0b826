/*
 * A billing channel implementation: init receives the BillingSDK, and startPay starts a payment
 * for a pay code and amount.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;

import mobi.zendanix.sdk.billing.BillingSDK;

/**
 * 计费通道的实现
 */
public interface PaymentMethodInterface {
    void init(BillingSDK sdk);

    void startPay(Context context, String payCode, double amount);
}
