/*
 * Builds the account screen with Jetpack Compose. MyAccountScreen gets a view model from Koin and
 * passes its current user and its onEvent function to UI, which holds no state of its own. UI
 * turns every tap into a MyAccountEvent and sends it back through that callback. Which parts
 * appear depends on the user: whether one is present and whether their plan is active. The header,
 * premium card, Go Premium and Login buttons, the Watch List row and the Logout row all depend on
 * these two checks. AccountHeader and PrefRow are the building blocks that UI repeats.
 */
package com.garratia.app.screen.myAccount

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.automirrored.rounded.PlaylistAdd
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Addchart
import androidx.compose.material.icons.rounded.Diamond
import androidx.compose.material.icons.rounded.Mail
import androidx.compose.material.icons.rounded.PhoneInTalk
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Support
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material.icons.rounded.Whatsapp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import com.garratia.app.data.model.UserModel
import com.garratia.app.ui.component.HomeAppBar
import com.garratia.app.ui.component.PremiumCard
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point that wires the view model to the stateless UI, so UI itself can be shown with any
 * user value and any event handler.
 */
@Composable
fun MyAccountScreen() {
    // koinViewModel resolves the instance through Koin for the current ViewModelStoreOwner.
    // currentUser is read here, during composition, and UI only sees the value it holds at that
    // moment.
    val viewmodel: MyAccountViewModel = koinViewModel()
    UI(
        user = viewmodel.currentUser,
        onEvent = viewmodel::onEvent
    )
}

/**
 * Draws the whole screen from two inputs. A null user means a guest, and every branch below is
 * decided from it. Taps never change anything locally; they only send events through onEvent.
 */
@Composable
internal fun UI(
    user: UserModel?,
    onEvent: (MyAccountEvent) -> Unit
) {
    // LocalContext can only be read in composable scope, but the click lambdas below run outside
    // it. The context is therefore captured once here and carried inside the events that need it.
    val context = LocalContext.current
    // Because the key is the constant true, recomposition never restarts this effect. The block
    // runs each time the lifecycle reaches ON_START, so OnResume is sent on first display and
    // again every time the screen comes back to the foreground.
    LifecycleStartEffect(true) {
        onEvent(MyAccountEvent.OnResume)
        // The API requires the block to end with onStopOrDispose. There is nothing to undo on stop
        // or dispose, so it is left empty.
        onStopOrDispose { }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HomeAppBar(
                title = "Account",
                onSearch = {
                    onEvent(MyAccountEvent.OnSearch)
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
                .padding(horizontal = 12.dp)
                .padding(bottom = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header appears only for a signed-in user. Inside the block, user is smart-cast
            // to non-null, so the receiver of run is not needed.
            user?.run {
                AccountHeader(
                    name = user.name,
                    email = user.email,
                    modifier = Modifier.padding(
                        horizontal = 12.dp,
                        vertical = 24.dp
                    )
                )
            }
            // Comparing with true also covers a null user. Inside, planEndDate is unwrapped with
            // !!, so this branch relies on an active plan always carrying an end date; if it is
            // null, a NullPointerException is thrown.
            if (user?.planActive == true) {
               PremiumCard(
                   expiryDate = user.planEndDate!!,
                   onUpgrade = { onEvent(MyAccountEvent.OnSubscribe) }
               )
            }
            // This condition is the exact opposite of the one above. Exactly one of the premium
            // card or this button is shown: a guest gets the button, an active plan gets the card,
            // and an inactive plan gets the button.
            if (user == null || user.planActive.not()) {
                Spacer(modifier = Modifier.height(16.dp))
                // clip comes before background so the gradient takes the rounded shape. The
                // container colour is transparent so that the Button's own fill does not cover the
                // gradient.
                Button(
                    shape = RoundedCornerShape(10.dp),
                    onClick = { onEvent(MyAccountEvent.OnSubscribe) },
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.8f)
                        .clip(RoundedCornerShape(10.dp))
                        .align(Alignment.CenterHorizontally)
                        .background(
                            brush = HokyoColor.primaryGradient
                        ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    )
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Diamond,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = HokyoColor.yellow.dark
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            "Go Premium",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                Spacer(modifier = Modifier.height(18.dp))
            }

            // Only guests get the Login button, so a guest sees both Go Premium and Login, one
            // above the other.
            if (user == null) {
                Button(
                    shape = RoundedCornerShape(10.dp),
                    onClick = { onEvent(MyAccountEvent.OnLogin) },
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.8f)
                        .align(Alignment.CenterHorizontally),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = HokyoColor.extraDarkGray
                    ),
                    contentPadding = PaddingValues(vertical = 15.dp)
                ) {
                    Text(
                        "Login",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                "Main",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight(600),
                modifier = Modifier.padding(start = 12.dp)
            )

            // Clipping before background gives the grey panel its rounded corners. The rows inside
            // draw on top of it with no background of their own.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(HokyoColor.extraDarkGray),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Watch List row and the divider after it sit in the same branch. For a guest,
                // the panel therefore starts at Apply As Artist with no stray divider above it.
                if (user != null) {
                    PrefRow(
                        icon = Icons.AutoMirrored.Rounded.PlaylistAdd,
                        title = "Watch List",
                        onClick = { onEvent(MyAccountEvent.OnWishList) }
                    )
                    HorizontalDivider()
                }
                // This event and the ones below it take the context captured at the top of UI, not
                // one read inside the lambda.
                PrefRow(
                    icon = Icons.Rounded.Mail,
                    title = "Apply As Artist",
                    onClick = { onEvent(MyAccountEvent.ApplyAsArtist(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.Addchart,
                    title = "Advertise On Hokyo",
                    onClick = { onEvent(MyAccountEvent.AdvertisementOnHokyo(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.Share,
                    title = "Share App",
                    onClick = { onEvent(MyAccountEvent.ShareApp(context)) }
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                "Help",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight(600),
                modifier = Modifier.padding(start = 12.dp)
            )
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(HokyoColor.extraDarkGray),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Help panel follows the same pattern as Main: PrefRows separated by dividers,
                // each sending its own context-carrying event.
                PrefRow(
                    icon = Icons.Rounded.SupportAgent,
                    title = "Contact Us",
                    onClick = { onEvent(MyAccountEvent.ContactUs(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.PhoneInTalk,
                    title = "Call Us",
                    onClick = { onEvent(MyAccountEvent.CallUs(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.Whatsapp,
                    title = "WhatsApp Us",
                    onClick = { onEvent(MyAccountEvent.WhatsappUs(context)) }
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                "Policies",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight(600),
                modifier = Modifier.padding(start = 12.dp)
            )
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(HokyoColor.extraDarkGray),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The policy rows only send events; what each one opens is decided by the handler
                // behind onEvent.
                PrefRow(
                    icon = Icons.Rounded.Support,
                    title = "Terms & Conditions",
                    onClick = { onEvent(MyAccountEvent.TermsAndCondition(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.PrivacyTip,
                    title = "Privacy Policy",
                    onClick = { onEvent(MyAccountEvent.PrivacyPolicy(context)) }
                )
                HorizontalDivider()
                PrefRow(
                    icon = Icons.Rounded.AccountBalance,
                    title = "Refund Policy",
                    onClick = { onEvent(MyAccountEvent.RefundPolicy(context)) }
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Logout is shown only when a user is present. It is the one PrefRow that gets a
            // custom modifier, and that modifier draws its own rounded pink-to-black gradient in
            // place of a panel.
            if (user != null) {
                PrefRow(
                    icon = Icons.AutoMirrored.Rounded.Logout,
                    title = "Logout",
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(HokyoColor.pink.primary, HokyoColor.black)
                            )
                        ),
                    onClick = { onEvent(MyAccountEvent.OnLogout) }
                )
                // The extra bottom gap after Logout is added only with it. A guest's list ends at
                // the 24dp spacer above.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Shows an avatar circle beside the name and email. The name may be null, but the email is always
 * required.
 */
@Composable
fun AccountHeader(
    name: String?,
    email: String,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        // The 58dp circle is clipped before the border and background, so both follow the circle.
        // An empty name also falls back to "U", because firstOrNull returns null for an empty
        // string; for the name "zed" the circle shows "Z".
        Box(
            modifier = Modifier
                .size(58.dp)
                .clip(CircleShape)
                .border(
                    width = 2.dp,
                    brush = Brush.horizontalGradient(
                        listOf(
                            HokyoColor.red.extraDark,
                            HokyoColor.pink.primary
                        )
                    ),
                    shape = CircleShape
                )
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            HokyoColor.yellow.dark,
                            HokyoColor.yellow.extraDark
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // Initial of the name, "U" when there is none
            Text(
                name?.firstOrNull()?.uppercase() ?: "U",
                style = MaterialTheme.typography.displaySmall,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp)
            )
        }
        // The text column is not weighted, so long values are held back only by the Row's full
        // width and by the ellipsis on each line.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When the name is null, its line is left out and the email moves up. An empty name
            // still takes a line but shows no text.
            name?.let {
                Text(
                    it,
                    style = MaterialTheme.typography.titleLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Text(
                email,
                style = MaterialTheme.typography.bodyLarge,
                color = HokyoColor.lightGray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * A tappable row with a leading icon, a title and a trailing arrow. The caller's modifier comes
 * first in the chain, so any clip or background it sets also bounds the click ripple.
 */
@Composable
fun PrefRow(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable is placed before padding, so the whole padded 18dp-tall area responds to taps, not
    // just the icon and text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 18.dp)
    ) {
        // The leading icon uses the title as its content description. The trailing arrow passes
        // null and so is skipped by accessibility services.
        Icon(imageVector = icon, contentDescription = title)
        // weight(1f) lets the title take all the space left over, which pushes the arrow to the
        // far end of every row whatever the title's length.
        Text(
            title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f)
        )
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
            contentDescription = null,
            tint = HokyoColor.gray
        )
    }
}

@Preview
@Composable
private fun MyAccountScreen_Preview() {
    HokyoPreview {
    }
}
