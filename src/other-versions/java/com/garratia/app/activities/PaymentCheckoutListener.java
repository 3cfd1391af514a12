/*
 * Receives PayU Checkout Pro callbacks. The web view hook and the cancel callback do nothing.
 * Errors and payment failures print the error message or the PayU response to standard output.
 * Success and hash generation read their inputs from the maps they are handed.
 */
package com.garratia.app.activities;

import android.webkit.WebView;

import com.payu.base.models.ErrorResponse;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.util.HashMap;

class PaymentCheckoutListener implements PayUCheckoutProListener {
    @Override
    public final void setWebViewProperties(WebView webView, Object bank) {
    }

    @Override
    public final void generateHash(HashMap<String, String> map, PayUHashGenerationListener hashGenerationListener) {
        // The hash name and the string to hash come from the map keys "hashName" and "hashString";
        // lookup_api_hash takes its own branch.
        String hashName = map.get("hashName");
        String hashData = map.get("hashString");
        System.out.println("HASH:::" + hashData);
        if (hashName.equals("lookup_api_hash")) {
            new StringBuilder().append(hashData);
            throw null;
        }
        new StringBuilder().append(hashData);
        throw null;
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        String errorMessage = errorResponse.getErrorMessage();
        System.out.println("ON_ERROR::" + errorMessage);
    }

    @Override
    public void onPaymentSuccess(Object response) {
        HashMap hashMap = (HashMap) response;
        String payuResponse = (String) hashMap.get("payuResponse");
        String merchantResponse = (String) hashMap.get("merchantResponse");
        new HashMap<>();
        throw null;
    }

    @Override
    public void onPaymentFailure(Object response) {
        HashMap hashMap = (HashMap) response;
        // Both the PayU and the merchant responses are read from the map, but only the PayU one is
        // printed.
        String payuResponse = (String) hashMap.get("payuResponse");
        String merchantResponse = (String) hashMap.get("merchantResponse");
        System.out.println("ONPAY::" + payuResponse);
    }

    @Override // com.payu.ui.model.listeners.PayUCheckoutProListener
    public void onPaymentCancel(boolean z) {
    }
}
