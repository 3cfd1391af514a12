/*
 * Holds the Paytm merchant identifier as a compile-time constant.
 */
package com.garratia.share.core

object ShareConstant {
    const val Paytm_Marchant = "YOUR_PAYTM_MERCHANT_ID"
}
