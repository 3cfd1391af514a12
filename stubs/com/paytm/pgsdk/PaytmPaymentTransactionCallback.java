// Stand-in for the Paytm All-in-One SDK transaction callback the app's PaytmPaymentMode implements
// (the eight methods it overrides); no registry serves this SDK.
package com.paytm.pgsdk;

import android.os.Bundle;

/** How a transaction reports back. */
public interface PaytmPaymentTransactionCallback {
    /** The transaction finished; {@code response} carries STATUS, ORDERID and TXNID. */
    void onTransactionResponse(Bundle response);

    void networkNotAvailable();

    void onErrorProceed(String errorMessage);

    void clientAuthenticationFailed(String errorMessage);

    void someUIErrorOccurred(String errorMessage);

    void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String errorMessage, Bundle response);
}
