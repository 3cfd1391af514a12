/*
 * Holds a singleton composable lambda instance wrapping the UPI and card payment preview, built
 * once rather than on every composition.
 */
package com.garratia.app.screen.payment

import android.os.Bundle
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Representation of the singleton for lambda expressions.
object UpiAndCardPaymentLambdas {

    /**
     * The cast gives callers the invoke form that takes the scope receiver, a Composer and an Int.
     */
    internal val upiAndCardPaymentPreview: Function3<BoxWithConstraintsScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -689522722,
        tracked = false,
        block = UpiAndCardPaymentPreview
    ) as Function3<BoxWithConstraintsScope, Composer, Int, Unit>


    fun ModCredit(bundle: Bundle?) {

    }
}
