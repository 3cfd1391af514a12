/*
 * Displays the latest videos as a two-column staggered grid of thumbnails under an app bar with a
 * back action. The screen gets a view model through Koin and reads its state flow. It passes user
 * actions back as LatestVideosEvent values through onEvent. The grid is drawn only when the state
 * is neither loading nor in error. Otherwise a loading view or an error screen with a retry action
 * is shown. The preview calls the same UI function with ten fixed sample videos and a no-op
 * callback.
 */
package com.garratia.app.screen.latestVideo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HokyoAppBar
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.share.data.model.mapper.toShow
import com.garratia.share.data.model.network.response.LatestVideo

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LatestVideoScreen() {
    val viewModel = koinViewModel<LatestVideoViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // If loading and error were both true, the grid would be hidden while both the loader and the
    // error screen are composed.
    if (!state.loading && !state.error) {
        UI(state, viewModel::onEvent)
    }
    // LoadingView is composed every time and is given the flag, so it decides for itself whether
    // anything is shown.
    LoadingView(show = state.loading)
    if (state.error) {
        // Retry only sends an event, so the screen leaves this branch only once the view model
        // clears the error flag.
        ErrorScreen {
            viewModel.onEvent(LatestVideosEvent.OnRetry)
        }
    }
}

@Preview
@Composable
private fun LatestVideoScreen_Preview() {
    HokyoPreview {
        UI(
            LatestVideoState(
                videoList = List(10) {
                    // Ids run from "0" to "9" because the grid keys items by id, and those keys
                    // must be unique.
                    LatestVideo(
                        catId = "1",
                        categoryImage = "",
                        categoryImageThumb = "",
                        categoryName = "",
                        cid = "1",
                        id = "$it",
                        premium = "0",
                        rateAvg = "0",
                        shortVideoUrl = "",
                        videoThumbnailB = "https://img.ooyala.com/7d280f188f594311a9c47c99290a9438/scaleby/720/405/format/webp",
                        videoThumbnailS = "https://img.ooyala.com/7d280f188f594311a9c47c99290a9438/32553d3c8aa94012aa518ee9beab547b/111/720/480/format/webp",
                        videoDuration = "14m",
                        videoId = "$it",
                        videoPrice = "49",
                        videoPriceInternational = "1",
                        videoUrl = "https://voot.app.link/MNG?deep_link_value=page%2FmeriisatraiisKaHaii%2Fpromo/26249/16/147/5&af_ios_universal_link=https:%2F%2Fwww.voot.com%2Fwebnavigation%2Fokta%3FdeepLinkValue=page%2FmeriisatraiisKaHaii%2Fpromo/26249/16/147/5",
                        videoTitle = "S1 Ep26 - Gopi's fake smile",
                        totelViewer = "147",
                        videoType = "",
                        videoDescription = "Mili and Sudha make a move to display the real Gopi."
                    )
                }
            ),
            onEvent = {}
        )
    }
}

/**
 * UI takes plain state and a callback instead of the view model, so the preview can drive it
 * without Koin.
 */
@Composable
internal fun UI(state: LatestVideoState, onEvent: (LatestVideosEvent) -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HokyoAppBar(
                title = "Latest Videos",
                onBack = { onEvent(LatestVideosEvent.OnBack) }
            )
        }
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.padding(top = it.calculateTopPadding()),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
        ) {
            items(
                items = state.videoList,
                key = { it.id }
            ) {
                HorizontalVideoThumb(
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .height(100.dp),
                    item= it.toShow(),
                    onClick = { onEvent(LatestVideosEvent.OnVideoClick(it)) }
                )
            }
        }
    }
}
