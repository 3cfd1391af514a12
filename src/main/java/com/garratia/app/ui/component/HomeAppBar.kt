/*
 * Provides three transparent top app bars with white titles for the app's screens. The first shows
 * a plain title and a search button. The second shows a logo and an animated "Premium Plan" button
 * in the title slot, with search on the right. The last shows a title and a back arrow. The two
 * HomeAppBar overloads differ only in their parameters, so each call picks one by the named
 * arguments it passes. No bar keeps state of its own, and every click goes straight to the lambda
 * the caller supplies.
 */
package com.garratia.app.ui.component

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview

/**
 * Night-mode preview that passes onPremiumPlan, so it renders the logo-and-premium overload rather
 * than the titled one.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun HomeAppbar_Preview() {
    HokyoPreview {
        HomeAppBar(onPremiumPlan = {}, onSearch = {})
    }
}

/**
 * Title-and-search variant, chosen when the caller passes title instead of onPremiumPlan.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onSearch: () -> Unit
) {
    // The colours come from the centre-aligned defaults and are passed to the plain TopAppBar, so
    // only the transparent container and the white title are set.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = Color.Transparent,
        titleContentColor = Color.White
    )

    TopAppBar(
        colors = colors,
        modifier = modifier,
        title = { Text(text = title) },
        actions = {
            IconButton(
                modifier = Modifier.padding(end = 8.dp),
                onClick = onSearch,
            ) {
                // The icon is 32 dp, and onSearch fires from the surrounding IconButton, not from
                // the icon itself.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "search IconButton",
                    modifier = Modifier.size(32.dp)
                )
            }
        },
    )

}

/**
 * Home-screen variant. An endless transition drives the gradient radius of the premium button's
 * border while the bar is on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeAppBar(
    modifier: Modifier = Modifier,
    onPremiumPlan: () -> Unit,
    onSearch: () -> Unit
) {

    // The infinite transition is remembered across recompositions, so the animation keeps running
    // instead of restarting on each frame.
    val infiniteTransition = rememberInfiniteTransition(label = "gradient")
    // The value climbs from 10 to 10000 over 6000 ms, then runs back down because of Reverse. Near
    // 10 the gradient ends almost at its centre. Near 10000 only the inner pink part is visible
    // across the whole border.
    val endOffset by infiniteTransition.animateFloat(
        initialValue = 10f,
        targetValue = 10000f,
        label = "color animation",
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 6000),
            repeatMode = RepeatMode.Reverse
        )
    )

    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = Color.Transparent,
        titleContentColor = Color.White
    )

    // An empty navigationIcon lambda gives the title slot no leading button, so the logo sits at
    // the start.
    TopAppBar(
        colors = colors,
        modifier = modifier,
        navigationIcon = {},
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The logo is 78 dp square and is drawn from the app's drawable resources.
                Image(
                    painter = painterResource(id = R.drawable.home_logo),
                    contentDescription = "logo",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(78.dp)
                )
                // The radial gradient is centred on the button by default. With the default clamp
                // tiling, points past the animated radius take the last colour, green.
                OutlinedButton(
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(
                        width = 2.dp,
                        brush = Brush.radialGradient(
                            listOf(
                                HokyoColor.pink.primary,
                                HokyoColor.yellow.primary,
                                HokyoColor.green.primary
                            ),
                            radius = endOffset
                        )
                    ),
                    onClick = onPremiumPlan,
                ) {
                    // The explicit 14 sp fontSize overrides the size from titleLarge, while the
                    // copied style still forces white text.
                    Text(
                        text = "Premium Plan",
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.titleLarge.copy(color = Color.White),
                    )
                }
            }
        },
        actions = {
            IconButton(
                modifier = Modifier.padding(end = 8.dp),
                onClick = onSearch,
            ) {
                // Same search action as the titled variant, again calling onSearch from the
                // IconButton.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "search IconButton",
                    modifier = Modifier.size(32.dp)
                )
            }
        },
    )
}

/**
 * Sub-screen bar with a back arrow. Its only navigation action is onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HokyoAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit
) {
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = Color.Transparent,
        titleContentColor = Color.White,
    )
    // The auto-mirrored arrow flips in right-to-left layouts, so "back" keeps pointing toward the
    // leading edge.
    TopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBack,
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                        contentDescription = "back",
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(32.dp),
                    )
                }
            )
        },
        colors = colors,
    )
}
