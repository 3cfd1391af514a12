// Stand-in for the Paytm All-in-One SDK order class the app's PaytmPaymentMode builds
// (PaytmOrder(orderId, mid, txnToken, amount, callbackUrl)); no registry serves this SDK.
package com.paytm.pgsdk;

/** The order a transaction is for. */
public final class PaytmOrder {
    final String orderId;
    final String mid;
    final String txnToken;
    final String amount;
    final String callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
