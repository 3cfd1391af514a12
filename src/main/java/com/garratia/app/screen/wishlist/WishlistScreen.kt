/*
 * Shows the watchlist as a two-column staggered grid of video thumbnails, driven by a view model
 * obtained from Koin. WishlistScreen collects the view model's state and chooses what to draw from
 * its loading and error flags. UI turns every user action (back, video tap, retry, discover) into
 * a WishListEvent sent through one onEvent callback, so the screen holds no logic of its own. When
 * the video list is empty, an empty-state prompt appears under the grid.
 */
package com.garratia.app.screen.wishlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.PlaylistPlay
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HokyoAppBar
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WishlistScreen() {
    val viewModel: WishListViewModel = koinViewModel()
    // The state is collected only while the lifecycle is at least STARTED, so the flow is not
    // observed while the screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Content appears only when both flags are false. If loading and error are both true, the
    // loading view and the error screen are drawn together.
    if (!uiState.value.loading && !uiState.value.error) {
        UI(uiState.value, viewModel::onEvent)
    }
    // This call runs on every composition and passes the loading flag, so LoadingView itself
    // decides whether to show anything.
    LoadingView(uiState.value.loading)
    if (uiState.value.error) {
        // Retrying goes through the same event path as other actions, so the view model alone
        // decides how to reload.
        ErrorScreen { viewModel.onEvent(WishListEvent.OnRetry) }
    }
}

@Composable
internal fun UI(state: WishListState, onEvent: (WishListEvent) -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HokyoAppBar(title = "Watchlist") { onEvent(WishListEvent.OnBack) }
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(top = contentPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
            ) {
                items(state.videoList) { video ->
                    HorizontalVideoThumb(
                        item = video,
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .height(100.dp),
                        onClick = { videoId ->
                            onEvent(WishListEvent.OnVideoClick(videoId))
                        })
                }
            }
            // The grid is still composed when the list is empty. The prompt follows it in the
            // Column, pushed down by 200dp of top padding.
            if (state.videoList.isEmpty()) {
                EmptyWatchList(
                    modifier = Modifier.padding(top = 200.dp)
                ) {
                    onEvent(WishListEvent.OnDiscoverMore)
                }
            }
        }
    }
}

@Composable
fun EmptyWatchList(
    modifier: Modifier = Modifier,
    onDiscover: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, since the text below already
        // states that the list is empty.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.PlaylistPlay,
            contentDescription = null,
            modifier = Modifier.size(58.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Text(text = "Your watchlist is empty!", style = MaterialTheme.typography.titleLarge)
        Text(
            text = "Your watchlist will show up here.",
            style = MaterialTheme.typography.bodyMedium,
            color = HokyoColor.gray
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = onDiscover,
            shape = RoundedCornerShape(10.dp),
            content = {
                Text(text = "Discover more")
            })
    }
}

@Preview
@Composable
private fun WishlistScreen_Preview() {
    HokyoPreview { }
}
