/*
 * Two callbacks for a payment: success gives the channel, transaction id and price, and failure
 * gives a code and a message.
 */
package mobi.zendanix.sdk.billing;

/**
 * 计费结果的回调
 */
public interface BillingSDKListener {
    void onTransactionFinished(PaymentMethod paymentMethod, String transactionId, double price);

    void onTransactionError(int code, String message);
}
