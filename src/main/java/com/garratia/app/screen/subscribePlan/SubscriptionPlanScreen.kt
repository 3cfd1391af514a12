/*
 * Shows the premium subscription screen: a short list of benefits, one card per subscription plan,
 * and ways to contact support. SubscriptionPlanScreen gets its view model from Koin and collects
 * uiState only while the lifecycle is active. From that state it picks what to show: the plan
 * content, the loading view or an error screen. UI holds no state of its own. Every user action,
 * and each return to the started state, goes to onEvent as a SubscriptionPlanEvent, so all
 * behaviour lives in the view model.
 */
package com.garratia.app.screen.subscribePlan

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.ui.component.ContactUsBar
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HokyoAppBar
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.component.SubscriptionView
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.viewmodel.koinViewModel

/**
 * Draws one benefit line as a primary-tinted check icon next to the text. The icon has a null
 * contentDescription, so accessibility services read only the text.
 */
@Composable
fun PointItem(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(text)
    }
}

/**
 * Renders UI with a default-constructed state and a handler that does nothing, so no view model or
 * Koin setup is needed.
 */
@Preview
@Composable
private fun SubscribtionPlanScreen_Preview() {
    HokyoPreview {
        UI(state = SubscriptionPlanState(), onEvent = {})
    }
}

@Composable
fun SubscriptionPlanScreen() {
    val model = koinViewModel<SubscriptionPlanViewModel>()

    val state by model.uiState.collectAsStateWithLifecycle()

    // Content appears only when the screen is neither loading nor in error. LoadingView gets the
    // flag on every recomposition and decides for itself what to draw. If both flags were true,
    // the loading view and the error screen would be composed together.
    if (!state.loading && !state.error) UI(state, model::onEvent)

    LoadingView(state.loading)

    if (state.error) ErrorScreen(onRetry = { model.onEvent(SubscriptionPlanEvent.OnRetry) })
}

@Composable
internal fun UI(
    state: SubscriptionPlanState,
    onEvent: (SubscriptionPlanEvent) -> Unit
) {

    val context = LocalContext.current
    // The constant key keeps recomposition from restarting the effect. OnResume is still sent each
    // time the lifecycle reaches STARTED, for example after coming back from another app. There is
    // nothing to undo on stop.
    LifecycleStartEffect(true) {

        onEvent(SubscriptionPlanEvent.OnResume)

        onStopOrDispose { }
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        HokyoAppBar(title = "Premium Plans") { onEvent(SubscriptionPlanEvent.OnBack) }

        // The outer padding gives an 18dp margin before the rounded clip and background. The inner
        // 12dp pads the benefit rows inside the card.
        Column(modifier = Modifier.fillMaxWidth()
            .padding(18.dp).clip(RoundedCornerShape(15.dp)).background(HokyoColor.extraDarkGray).padding(12.dp)
        ) {

            PointItem("Exclusive shows.")
            PointItem("Watch all premium content.")
            PointItem("Unlimited entertainment.")
        }

        Spacer(Modifier.height(8.dp))

        // weight(1f) gives the list all leftover height, so the WhatsApp button and contact bar
        // stay at the bottom.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 18.dp)
        ) {

            items(state.subscriptionPlan.size) {

                val model = state.subscriptionPlan[it]

                // Only the plan whose id is "1" is marked as recommended. Subscribing forwards the
                // plan together with the current context as an Activity.
                SubscriptionView(
                    item = model,
                    recommended = model.id == "1",
                    onSubscribe = { onEvent(SubscriptionPlanEvent.OnSubscribe(context as Activity, model)) }
                )
            }
        }

        TextButton(
            onClick = { onEvent(SubscriptionPlanEvent.OnWhatsappUs(context)) },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) { Text("WhatsApp Us") }

        ContactUsBar { onEvent(SubscriptionPlanEvent.OnCallUs(context)) }
    }
}
