/*
 * Shows banners in a horizontal pager that moves to the next page every 3 seconds, with a row of
 * dots below it. Banner creates or receives one PagerState and passes it to both ImageBanner and
 * PagingIndicator, so the page transforms and the selected dot read the same current page.
 * calculateCurrentOffsetForPage turns that state into a page's signed distance from the current
 * position, and ImageBanner maps that distance to scale and alpha.
 */
package com.garratia.app.ui.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.share.data.model.BannerModel
import com.garratia.share.data.model.BannerType
import kotlinx.coroutines.delay
import kotlin.math.absoluteValue
import kotlinx.coroutines.yield

private val demodata = listOf(
    BannerModel(
        type = BannerType.VIDEO,
        url = "https://media.example/upload/home-banner/662355fc954c4_banner-new-1-png.png",
        id = "43"
    ),
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Banner(
    modifier: Modifier = Modifier,
    banners: List<BannerModel>,
    state: PagerState = rememberPagerState { banners.size },
    onClickItem: (BannerModel) -> Unit
) {
    // Returning early here means the loop below never takes a modulo of zero and the pager is
    // never composed with no pages.
    if (banners.isEmpty()) return
    // Auto-advance to the next page every 3 seconds unless the user is scrolling
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it starts once and runs until Banner leaves composition;
        // it is not restarted when banners changes.
        do {
            // yield gives other coroutines a turn before each wait, and cancellation stops the
            // loop at yield or delay.
            yield()
            delay(3000)
            if (!state.isScrollInProgress)
                // The modulo wraps the last page back to the first; with 4 banners on page 3, (3 +
                // 1) % 4 = 0. While the user drags, that tick is skipped and the next try comes 3
                // seconds later.
                state.animateScrollToPage(
                    (state.currentPage + 1) % banners.size,
                    animationSpec = tween(500)
                )
        } while (true)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        // The 24dp horizontal content padding lets the neighbouring pages show at the edges, where
        // ImageBanner draws them smaller and dimmer.
        HorizontalPager(
            state = state,
            contentPadding = PaddingValues(horizontal = 24.dp),
            modifier = modifier.fillMaxWidth(),
            pageContent = {
                when (banners[it].type) {
                    BannerType.IMAGE -> {
                        ImageBanner(
                            url = banners[it].url,
                            state = state,
                            page = it,
                            onClick = { onClickItem(banners[it]) })
                    }

                    BannerType.VIDEO -> {

                    }
                }
            }
        )
        PagingIndicator(
            state = state,
            modifier = Modifier.padding(top = 10.dp)
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
private fun Banner_Preview() {
}

/**
 * Draws one banner as a Card whose scale and alpha follow its distance from the current page, and
 * calls onClick when tapped. The modifier parameter goes to the AsyncImage, not the Card.
 */
@Composable
@ExperimentalFoundationApi
private fun ImageBanner(
    url: String,
    state: PagerState,
    page: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .graphicsLayer {
                // For example, with current page 2, offset fraction 0.3 and page 3, (2 - 3) + 0.3
                // = -0.7, and the absolute value is 0.7.
                val pageOffset = calculateCurrentOffsetForPage(state, page).absoluteValue
                val minScale = 0.9f
                val maxScale = 1f
                // With that 0.7 offset, scale = lerp(0.9, 1, 0.3) = 0.93 and alpha = lerp(0.5, 1,
                // 0.3) = 0.65; a page one or more away is clamped to 0.9 and 0.5.
                val scale =
                    lerp(minScale, maxScale, 1f - pageOffset.coerceIn(0f, 1f))
                scaleX = scale
                scaleY = scale
                val minAlpha = 0.5f
                val maxAlpha = 1f
                alpha = lerp(minAlpha, maxAlpha, 1f - pageOffset.coerceIn(0f, 1f))
            }
            .clickable {
                onClick()
            },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        val context = LocalContext.current
        // Scale.FILL makes the image fill the requested size, and crossfade fades it in once it
        // loads.
        AsyncImage(
            model = ImageRequest
                .Builder(context)
                .data(url)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentDescription = "banner image",
            modifier = modifier,
        )
    }
}

/**
 * The selected dot animates its width from 6dp to 14dp and its colour to the theme primary, while
 * the height stays 5dp, so the circle clip turns it into a pill.
 */
@Composable
fun Indicator(selected: Boolean, modifier: Modifier = Modifier) {
    val size by animateDpAsState(
        targetValue = if (selected) 14.dp else 6.dp,
        label = "size"
    )
    val color by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary else HokyoColor.gray,
        label = "color"
    )
    Box(
        modifier =
        Modifier
            .padding(horizontal = 5.dp)
            .height(5.dp)
            .width(size)
            .clip(CircleShape)
            .background(color)
    )
}

@Composable
@ExperimentalFoundationApi
private fun PagingIndicator(
    state: PagerState,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // This draws one dot per page counted by the pager state, and only the dot equal to
        // currentPage is selected.
        repeat(state.pageCount) {
            Indicator(selected = state.currentPage == it)
        }
    }
}

/**
 * The result is negative when page is ahead of the current page; adding currentPageOffsetFraction
 * makes it change smoothly during a swipe instead of in whole steps.
 */
@OptIn(ExperimentalFoundationApi::class)
fun calculateCurrentOffsetForPage(state: PagerState, page: Int): Float {
    return (state.currentPage - page) + state.currentPageOffsetFraction
}
