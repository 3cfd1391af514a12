/*
 * Shows the payment screen and sends every user action and Paytm result to the view model as a
 * PaymentEvent. PaymentScreen gets the view model from Koin and collects its state. It also
 * registers a callback on the host RootScreen, so payment results from the activity come back as
 * OnPaymentComplete events. UI draws a close button, an optional subscription header, the payment
 * options and a contact bar from the state it is given. The preview renders UI with a
 * non-subscription state and a no-op handler.
 */
package com.garratia.app.screen.payment

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.garratia.app.R
import com.garratia.app.ui.component.ContactUsBar
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.app.ui.theme.poppinRegular
import com.garratia.app.ui.util.RootScreen

@Composable
fun PaymentScreen() {
    // Resolved through Koin's Compose integration instead of being constructed here, so the same
    // instance is reused across recompositions.
    val model: PaymentViewModel = koinViewModel()
    // Collects only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The cast below requires the host context to be a RootScreen, otherwise it throws
    // ClassCastException. The callback is reassigned on every recomposition and always points at
    // the current model.
    val context = LocalContext.current

    (context as RootScreen).onPaytmResult = { isSuccess, txnNumber, txnResponse, errorMessage ->
        model.onEvent(
            PaymentEvent.OnPaymentComplete(
                isSuccess,
                txnNumber,
                txnResponse,
                errorMessage
            )
        )
    }
    // Passes the view model's handler by reference, so UI stays stateless and previewable.
    UI(state, model::onEvent)
}

@Composable
private fun PaymentScreen_Preview() {
    // isSubscription is false here, so UI never dereferences the absent subscriptionPlan.
    HokyoPreview {
        UI(
            state = PaymentState(isSubscription = false),
            onEvent = {}
        )
    }
}

@Composable
internal fun UI(
    state: PaymentState,
    onEvent: (PaymentEvent) -> Unit,
) {
    val context = LocalContext.current
    // The top padding equals the status bar height, so content starts below the status bar.
    Column (
        Modifier
            .fillMaxSize()
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    ){
        IconButton(
            onClick = { onEvent(PaymentEvent.OnClose) },
            modifier = Modifier.align(Alignment.End)
        ) {
            Icon(
                Icons.Rounded.Close,
                contentDescription = null
            )
        }

        if (state.isSubscription){
            // Assumes subscriptionPlan is non-null whenever isSubscription is true; a null plan
            // throws NullPointerException.
            val plan = state.subscriptionPlan!!
            SubscriptionHeader(
                Modifier
                    .padding(horizontal = 4.dp)
                    .padding(top = 16.dp),
                plan.planDays, plan.planPrice, plan.planDescription
            )
        }

        Spacer(Modifier.height(24.dp))

        // weight(1f) gives this section all the height left after the other children, which pushes
        // ContactUsBar to the bottom. The Paytm button sends isUpi = true and the other sends
        // false; the context is cast to Activity only when a button is clicked.
        UpiAndCardPayment(
            Modifier.weight(1f),
            onPayPaytm = {
                onEvent(
                    PaymentEvent.OnPaymentInit(context as Activity, isUpi = true)
                )
            },
            onPayUpay = {
                onEvent(
                    PaymentEvent.OnPaymentInit(context as Activity, isUpi = false)
                )
            }
        )

        ContactUsBar(
            onCall = { onEvent(PaymentEvent.OnContactUs(context)) }
        )
    }
}

@Composable
fun SubscriptionHeader(
    modifier: Modifier = Modifier,
    days: String,
    price: String,
    description: String
) {
    // Modifier order matters: the first padding acts as an outer margin, clip then background
    // round the coloured area, and the last padding insets the content inside it.
    Row(
        modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.primary)
            .padding(horizontal = 12.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 58dp tile with 12dp padding leaves 34dp for the premium glyph.
        Icon(
            modifier = Modifier
                .size(58.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(HokyoColor.black)
                .padding(12.dp),
            imageVector = ImageVector.vectorResource(R.drawable.ic_premium),
            contentDescription = null,
        )

        Column {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A days value of "30" renders as "30 Days".
                Text("$days Days", style = MaterialTheme.typography.titleLarge)
                // Prefixes the rupee sign, so a price of "199" shows as ₹199.
                Text(
                    "\u20B9$price",
                    fontFamily = FontFamily(poppinRegular),
                    style = MaterialTheme.typography.titleLarge
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            Text(description)
        }
    }
}
