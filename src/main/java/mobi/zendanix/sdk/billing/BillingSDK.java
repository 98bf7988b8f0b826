/*
 * Coordinates in-app payments: one process-wide instance asks the server which payment methods are
 * enabled, initializes each returned method through PaymentMethodFactory, and routes startPay
 * calls to the matching implementation. Results come back through notifyTransactionFinish and
 * notifyTransactionError, which post messages to an internal handler that forwards them to the
 * single registered BillingSDKListener. The instance also owns two broadcast receivers for the SMS
 * sent and delivered actions; they are registered at construction and released by destory. The
 * enablePaymentMethods callback must have run before startPay can succeed, because startPay only
 * accepts methods in the available list.
 */
package mobi.zendanix.sdk.billing;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.server.ServerRequestUtil;
import mobi.zendanix.sdk.billing.server.response.EnablePaymentMethodsResponse;
import mobi.zendanix.sdk.billing.sms.SMSDeliverdReceiver;
import mobi.zendanix.sdk.billing.sms.SMSSentReceiver;
import mobi.zendanix.sdk.server.AsyncRequest;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.util.LogUtil;

public class BillingSDK {
    private static BillingSDK instance;

    private Context context;
    private ZendaNixSDK sdk;
    /**
     * Filled only by the enablePaymentMethods callback, in the server's order. startPay rejects
     * any method not in it, and the overload without a method takes its first entry.
     */
    private List<PaymentMethod> avaliableMethods;
    private BillingSDKListener listener;
    private BillingSDKHandler handler;

    private SMSSentReceiver sentReceiver;
    private SMSDeliverdReceiver deliverdReceiver;

    private BillingSDK(Context context) {
        this.context = context.getApplicationContext();
        this.sdk = ZendaNixSDK.getInstance(context);
        this.avaliableMethods = new ArrayList<PaymentMethod>();
        // A Handler created without a Looper binds to the constructing thread's looper, so
        // listener callbacks run on whichever thread first calls getInstance.
        this.handler = new BillingSDKHandler();

        this.sentReceiver = new SMSSentReceiver(this);
        // Each receiver is given this instance so it can report SMS outcomes back through it.
        context.registerReceiver(sentReceiver, new IntentFilter(BillingSDKConstants.SMS_SENT));

        this.deliverdReceiver = new SMSDeliverdReceiver(this);
        context.registerReceiver(deliverdReceiver, new IntentFilter(BillingSDKConstants.SMS_DELIVERD));
    }

    /**
     * The first call builds the instance. Later calls return that instance and ignore their
     * context argument.
     */
    public static BillingSDK getInstance(Context context) {
        if (instance == null) {
            instance = new BillingSDK(context);
        }

        return instance;
    }

    public ZendaNixSDK getBaseSDK() {
        return sdk;
    }

    /**
     * Sends the requested methods to the server, whose response holds a comma-separated list of
     * method names. For "CHINA_TELECOM", one entry is added and that method's init fetches its SMS
     * codes. Each call appends without clearing, so repeated calls or repeated names add duplicate
     * entries and run init again.
     */
    public void enablePaymentMethods(PaymentMethod... methods) {
        AsyncRequest.makeRequest(ServerRequestUtil.makeEnablePaymentMethodsRequest(this, methods),
                new ServerCallback<EnablePaymentMethodsResponse>() {
                    @Override
                    public void onResonse(EnablePaymentMethodsResponse response) {
                        if (ServerResponse.isOK(response)) {
                            if (response.getAvaliableMethods() != null) {
                                String[] methods = response.getAvaliableMethods().split(",");
                                for (String method : methods) {
                                    PaymentMethod paymentMethod = PaymentMethod.valueOf(method);
                                    avaliableMethods.add(paymentMethod);
                                    PaymentMethodInterface pmi = PaymentMethodFactory.getPaymentMethod(paymentMethod);
                                    pmi.init(BillingSDK.this);
                                }
                            }
                        }
                    }
                });
    }

    public void setBillingSDKListener(BillingSDKListener listener) {
        this.listener = listener;
    }

    public void notifyTransactionFinish(PaymentMethod method, String code, double amount) {
        PaymentMessage paymentMessage = new PaymentMessage(method, code, amount);

        // Code 100 is the success case in BillingSDKHandler. Posting the message instead of
        // calling the listener directly moves the callback onto the handler's thread.
        Message message = Message.obtain(handler, 100, paymentMessage);
        LogUtil.d("success:" + message);
        handler.sendMessage(message);
    }

    public void notifyTransactionError(int errorCode, String errorMessage) {
        // Code 200 is the error case: the error code travels in arg1 and the text in obj.
        Message message = Message.obtain(handler, 200, errorCode, 0, errorMessage);
        handler.sendMessage(message);
    }

    public void startPay(Context context, String payCode, BillingSDKListener listener) {
        // If nothing has been enabled yet, null is passed on and the call ends in the
        // unsupported-method error.
        startPay(context, avaliableMethods.size() > 0 ? avaliableMethods.get(0) : null, payCode, 0, listener);
    }

    public void startPay(Context context, PaymentMethod method, String payCode, BillingSDKListener listener) {
        startPay(context, method, payCode, 0, listener);
    }

    /**
     * Replaces any listener set earlier, so any later result, even one from an earlier payment, is
     * delivered to this listener.
     */
    public void startPay(Context context, PaymentMethod method, String payCode, double amount, BillingSDKListener listener) {
        this.listener = listener;

        // Both checks are needed: the server must have enabled the method, and the factory must
        // have an implementation for it.
        if (method != null && avaliableMethods.contains(method)) {
            PaymentMethodInterface pmi = PaymentMethodFactory.getPaymentMethod(method);
            if (pmi != null) {
                pmi.startPay(context, payCode, amount);
                return;
            }
        }

        // Without a listener the error is not posted; the handler would drop it anyway.
        if (listener != null) {
            notifyTransactionError(-100, "不支持的支付方式！");
        }
    }

    /**
     * Clears the listener so queued messages are dropped, and unregisters both receivers. The
     * static instance is kept, so getInstance keeps returning this object afterwards.
     */
    public void destory() {
        sdk = null;
        listener = null;

        context.unregisterReceiver(sentReceiver);
        sentReceiver = null;

        context.unregisterReceiver(deliverdReceiver);
        deliverdReceiver = null;
    }

    /**
     * Dispatches by message code. Any message that arrives while no listener is set is dropped.
     */
    private class BillingSDKHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                switch (msg.what) {
                    case 100:
                        PaymentMessage paymentMessage = (PaymentMessage) msg.obj;
                        LogUtil.d(paymentMessage == null ? "null" : paymentMessage.toString());
                        if (paymentMessage != null) {
                            listener.onTransactionFinished(paymentMessage.getMethod(), paymentMessage.getPayCode(), paymentMessage.getAmount());
                        }
                        break;
                    case 200:
                        int errorCode = msg.arg1;
                        String errorMessage = (String) msg.obj;
                        listener.onTransactionError(errorCode, errorMessage);
                        break;
                }
            }
        }
    }

    /**
     * Carries a successful payment's method, pay code and amount from notifyTransactionFinish to
     * the handler.
     */
    private class PaymentMessage implements Serializable {
        private PaymentMethod method;
        private String payCode;
        private double amount;

        private PaymentMessage(PaymentMethod method, String payCode, double amount) {
            this.method = method;
            this.payCode = payCode;
            this.amount = amount;
        }

        public PaymentMethod getMethod() {
            return method;
        }

        public String getPayCode() {
            return payCode;
        }

        public double getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PaymentMessage{");
            sb.append("method=").append(method);
            sb.append(", payCode='").append(payCode).append('\'');
            sb.append(", amount=").append(amount);
            sb.append('}');
            return sb.toString();
        }
    }
}
