/*
 * Draws a titled column of two full-width payment buttons, 12dp apart, whose taps go straight to
 * the caller's callbacks; a private preview renders it inside HokyoPreview with callbacks that do
 * nothing.
 */
package com.garratia.app.screen.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garratia.app.ui.theme.HokyoPreview

/**
 * The payment options: Paytm (UPI) and card. Each button only reports the choice; the caller
 * starts the payment.
 */
@Composable
fun UpiAndCardPayment(
    modifier: Modifier = Modifier,
    onPayPaytm: () -> Unit,
    onPayUpay: () -> Unit
) {
    // The caller's modifier comes first, then full width and 12dp horizontal padding are added to
    // it.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Choose a payment method", style = MaterialTheme.typography.titleMedium)

        // Paytm taps call onPayPaytm directly; no state is kept here, so each repeated tap reaches
        // the caller.
        Button(
            onClick = onPayPaytm,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            Text("Pay with Paytm UPI")
        }

        // Card and net banking taps go to onPayUpay, on an outlined button unlike the filled Paytm
        // one.
        OutlinedButton(
            onClick = onPayUpay,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            Text("Pay with Card / Net Banking")
        }
    }
}

@Preview
@Composable
private fun UpiAndCardPayment_Preview() {
    HokyoPreview(content = UpiAndCardPaymentPreview)
}
