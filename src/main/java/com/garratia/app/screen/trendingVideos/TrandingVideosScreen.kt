/*
 * Renders the trending-videos screen from a Koin-provided view model's state flow, picking the
 * grid, a loading view or an error screen from the state's two flags. User actions go back up only
 * as TrendingVideosEvent values passed to the view model's onEvent, so these composables keep no
 * state of their own. Videos show in a two-column staggered grid under a search app bar.
 */
package com.garratia.app.screen.trendingVideos

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HomeAppBar
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.share.data.model.mapper.toShow
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TrendingVideosScreen() {
    val viewModel = koinViewModel<TrendingVideosViewModel>()
    // Lifecycle-aware collection stops reading the flow while the screen is not at least started,
    // and state.value is read afresh on each recomposition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The grid appears only when neither flag is set; while loading is true it is removed, not
    // overlaid.
    if (!state.value.loading && !state.value.error)
        UI(
            state = state.value,
            onEvent = viewModel::onEvent
        )
    // Always composed; the show flag alone decides whether it is visible.
    LoadingView(show = state.value.loading)
    if (state.value.error)
        ErrorScreen(
            onRetry = { viewModel.onEvent(TrendingVideosEvent.OnRetry) }
        )
}


@Preview
@Composable
private fun TrendingVideosScreen_Preview() {
    HokyoPreview {
        UI(
            state = TrendingVideoState(),
            onEvent = {}
        )
    }
}

@Composable
private fun UI(
    state: TrendingVideoState,
    onEvent: (TrendingVideosEvent) -> Unit
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            HomeAppBar(title = "Trending Videos",
                onSearch = {
                    onEvent(TrendingVideosEvent.OnSearch)
                }
            )
        },
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.padding(top = it.calculateTopPadding()),
            contentPadding = PaddingValues(8.dp, 0.dp, 8.dp, 16.dp)
        ) {
            // Keys rows by video id so items keep their identity across list updates; ids must be
            // unique within the list.
            items(state.videoList,
                key = {
                    it.id
                }
            ) {
                val video = it.toShow()
                HorizontalVideoThumb(
                    modifier = Modifier
                        .padding(
                            vertical = 6.dp,
                        )
                        .height(100.dp),
                    item = video,
                    onClick = { id ->
                        onEvent(TrendingVideosEvent.OnVideoClick(id))
                    }
                )
            }
        }
    }
}
