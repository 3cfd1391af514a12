// Stand-in for the Paytm All-in-One SDK TransactionManager the app's PaytmPaymentMode drives
// (constructor, setShowPaymentUrl, setAppInvokeEnabled, startTransaction); no registry serves this SDK and
// its payment gateway cannot be reached.
//
// It is a billing stand-in and answers UNPAID: every transaction fails (STATUS "TXN_FAILURE") unless a
// test has called setNextResultPaid(true) first. It reports the way the SDK's web flow does: through the
// callback's onTransactionResponse(Bundle), posted to the main looper so it comes after startTransaction
// returns. It never launches an activity, so nothing arrives through onActivityResult.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.UUID;

/** Runs one transaction for one order. */
public final class TransactionManager {
    private static boolean nextResultPaid;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private String showPaymentUrl;
    private boolean appInvokeEnabled = true;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        if (order == null || callback == null) {
            throw new IllegalArgumentException("order and callback must not be null");
        }
        this.order = order;
        this.callback = callback;
    }

    /** The payment-page address of the web flow. */
    public void setShowPaymentUrl(String url) {
        this.showPaymentUrl = url;
    }

    /** Whether to hand the payment to the Paytm app; this stand-in has no app and always reports as the web flow. */
    public void setAppInvokeEnabled(boolean enabled) {
        this.appInvokeEnabled = enabled;
    }

    /**
     * Starts the transaction. The result is posted to the main looper: the callback's
     * onTransactionResponse gets a Bundle with STATUS ("TXN_FAILURE", or "TXN_SUCCESS" when a test asked
     * for a paid result), ORDERID (this order's id) and TXNID (a new transaction id).
     */
    public void startTransaction(Activity activity, int requestCode) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        final boolean paid = takeNextResultPaid();
        final Bundle response = new Bundle();
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("ORDERID", order.orderId);
        response.putString("TXNID", newTxnId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    /**
     * For tests only; nothing in the app calls it. With {@code true}, the NEXT transaction started answers
     * STATUS "TXN_SUCCESS"; after that transaction, answers go back to unpaid ("TXN_FAILURE").
     * {@code false} cancels a pending paid answer.
     */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    private static synchronized boolean takeNextResultPaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    private static String newTxnId() {
        return "TXN" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(Locale.ROOT);
    }
}
