/*
 * Shows one category's videos as a two-column staggered grid of thumbnails under an app bar with
 * the category title and a back action. The public composable gets its view model from Koin and
 * collects its state with lifecycle awareness. It then picks between the content, a loading view
 * and an error screen with retry. The private UI function holds no state and sends back and video
 * clicks to the view model as CategoryVideosEvent values.
 */
package com.garratia.app.screen.categoryVideos

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HokyoAppBar
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.share.data.model.mapper.toShow

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CategoryVideosScreen() {

    val viewModel: CategoryVideoViewModel = koinViewModel()
    // Collection pauses while the lifecycle is below STARTED, so state is not gathered in the
    // background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Content appears only when neither flag is set; for example loading=true and error=false
    // shows just the loading view.
    if (state.loading.not() && state.error.not()) {
        UI(uiState = state, onEvent = viewModel::onEvent)
    }
    // The loading view is always composed and decides visibility from its show flag.
    LoadingView(show = state.loading)
    // Retry is sent as an event, so the reload logic stays in the view model.
    if (state.error) {
        ErrorScreen(onRetry = { viewModel.onEvent(CategoryVideosEvent.OnRetry) })
    }
}

@PreviewLightDark
@Composable
private fun CategoryVideosScreen_Preview() = HokyoPreview {
    // Only the title is set; the other state fields keep their defaults.
    UI(
        uiState = CategoryVideoState(
            title = "Short Flim",
        ),
        onEvent = {},
    )
}

@Composable
private fun UI(
    uiState: CategoryVideoState,
    onEvent: (CategoryVideosEvent) -> Unit,
) {
    // Only the top inset from the Scaffold is applied, which places the grid below the app bar.
    Scaffold(
        topBar = {
            HokyoAppBar(
                title = uiState.title,
                onBack = { onEvent(CategoryVideosEvent.OnBack) },
            )
        },
    ) { paddingValues ->
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(horizontal = 8.dp),
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
        ) {

            // Keys come from video ids, so they must be unique, because lazy layouts reject
            // duplicate keys.
            items(items = uiState.videoList, key = { it.id }) { item ->
                HorizontalVideoThumb(
                    item = item.toShow(),
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .height(100.dp),
                    onClick = { onEvent(CategoryVideosEvent.OnVideoClick(it)) },
                )
            }
        }
    }
}
