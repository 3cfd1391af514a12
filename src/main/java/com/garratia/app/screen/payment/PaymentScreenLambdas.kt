/*
 * Holds singleton composable lambda instances wrapping the close icon and the screen preview,
 * built once and then reused.
 */
package com.garratia.app.screen.payment

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Representation of the singleton for lambda expressions.
object PaymentScreenLambdas {

    /**
     * The cast exposes the invoke form that takes a Composer and an Int, and the key identifies
     * this lambda within composition.
     */
    internal val closeIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1734719438,
        tracked = false,
        block = PaymentCloseIcon
    ) as Function2<Composer, Int, Unit>

    /**
     * Same wrapping for the preview, whose receiver is a BoxWithConstraintsScope.
     */
    internal val paymentPreview: Function3<BoxWithConstraintsScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1102585158,
        tracked = false,
        block = PaymentScreenPreview
    ) as Function3<BoxWithConstraintsScope, Composer, Int, Unit>

    fun ModCredit(bundle: Bundle?) {

    }
}
