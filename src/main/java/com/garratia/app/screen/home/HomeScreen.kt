/*
 * Builds the home screen from a view model's state. HomeScreen gets a HomeViewModel through Koin,
 * collects its uiState and shows the content, a loading view or an error screen. UI lays out a
 * scrolling column under an app bar: a banner carousel, rows for new, trending and category items,
 * then one row for each category name found in allVideor. Every tap becomes a HomeEvent sent back
 * through model::onEvent, so the screen keeps no data of its own. SectiontitleBar is the shared
 * heading with a "View All" button above each row.
 */
package com.garratia.app.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel
import com.garratia.app.ui.component.Banner
import com.garratia.app.ui.component.Category
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HomeAppBar
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.component.VerticalVideoThumb
import com.garratia.app.ui.theme.HokyoPreview
import com.garratia.share.data.model.mapper.toBanner
import com.garratia.share.data.model.mapper.toShow

@Composable
fun HomeScreen() {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, so the same
    // instance and state are kept across recompositions.
    val model: HomeViewModel = koinViewModel()
    val state by model.uiState.collectAsState()

    // Content is drawn only when neither flag is set. LoadingView gets the flag on every pass
    // instead of sitting inside an if. If loading and error are both true, the loading view and
    // the error screen are composed together.
    if (!state.loading && !state.error) {
        UI(state, model::onEvent)
    }
    LoadingView(state.loading)
    if (state.error) {
        // Retry is routed through the view model like every other action, so it is the view model
        // that resets the loading and error flags.
        ErrorScreen { model.onEvent(HomeEvent.OnRetry) }
    }
}

@Composable
@Preview
private fun HomeScreen_Preview() {
    HokyoPreview {
        // The preview renders the real HomeScreen, including the Koin lookup, inside HokyoPreview.
        HomeScreen()
    }
}

@Composable
fun SectiontitleBar(
    modifier: Modifier = Modifier,
    title: String,
    onViewAll: () -> Unit,
) {
    // SpaceBetween pushes the title to the start and the button to the end. The two paddings add
    // up, so the start inset is 4 + 14 = 18dp and the end inset is 4dp.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp, horizontal = 4.dp)
            .padding(start = 14.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
        )

        // The fixed 38dp height and small content padding keep the button from making the heading
        // row taller than the title.
        TextButton(
            onClick = onViewAll,
            modifier = Modifier
                .height(38.dp),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
        ) { Text("View All") }
    }
}

@Composable
internal fun UI(state: HomeState, onEvent: (HomeEvent) -> Unit) {
    // Only the top inset from the Scaffold is applied. The 24dp bottom padding comes after
    // verticalScroll, so it becomes scrollable space at the end of the content rather than a fixed
    // margin.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HomeAppBar(
                onPremiumPlan = remember(onEvent) { { onEvent(HomeEvent.OnPremiumPlan) } },
                onSearch = remember(onEvent) { { onEvent(HomeEvent.OnSearch) } }
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = padding.calculateTopPadding())
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 24.dp),
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {

                    Spacer(modifier = Modifier.height(8.dp))

                    // Each featured video is mapped to a banner, and a banner click sends that
                    // item's id.
                    Banner(
                        banners = state.homeData.featuredVideo.map { it.toBanner() },
                        onClickItem = remember(onEvent) { { onEvent(HomeEvent.OnVideoClick(it.id)) } }
                    )

                    Spacer(modifier = Modifier.height(18.dp))

                    SectiontitleBar(
                        title = "New On Hokyo",
                        onViewAll = remember(onEvent) { { onEvent(HomeEvent.OnLatestVideoViewAll) } })

                    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
                        // items(size) passes an index that is used to read the list. Inside the
                        // onClick lambda, `it` is that lambda's own parameter, so the value sent
                        // is whatever the thumbnail passes back, not the index.
                        items(state.homeData.latestVideo.size) {
                            val video = state.homeData.latestVideo[it]
                            HorizontalVideoThumb(
                                modifier = Modifier
                                    .height(120.dp)
                                    .width(220.dp),
                                item = video.toShow(),
                                onClick = remember(onEvent) { { onEvent(HomeEvent.OnVideoClick(it)) } }
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(18.dp))

                SectiontitleBar(
                    title = "Trending Videos",
                    onViewAll = remember(onEvent) { { onEvent(HomeEvent.OnTrendingVideoViewAll) } })

                LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
                    // The "Trending Videos" row is filled from allVideo.
                    items(state.homeData.allVideo.size) {
                        val video = state.homeData.allVideo[it]
                        VerticalVideoThumb(
                            model = video.toShow(),
                            onClick = remember(onEvent) { { onEvent(HomeEvent.OnVideoClick(it)) } }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(18.dp))

                SectiontitleBar(
                    title = "Category",
                    onViewAll = remember(onEvent) { { onEvent(HomeEvent.OnCategoryViewAll) } })

                LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
                    // The Category click ignores its argument and sends the cid and name captured
                    // for this row.
                    items(state.homeData.category.size) { index ->
                        val cat = state.homeData.category[index]
                        Category(
                            url = cat.categoryImageThumb,
                            title = cat.categoryName,
                            id = cat.cid,
                            modifier = Modifier.height(130.dp),
                            onClick = { _ ->
                                onEvent(HomeEvent.OnCategoryVideoViewAll(cat.cid, cat.categoryName))
                            },
                        )
                    }
                }
                // groupBy keeps category names in order of first appearance and videos in list
                // order. For example, names A, B, A give section A with two videos, then section B
                // with one. The grouping is not remembered, so it runs again on every
                // recomposition.
                val groupedVideos = state.homeData.allVideor.groupBy { it.categoryName }
                groupedVideos.forEach { (category, videos) ->
                    Spacer(modifier = Modifier.height(18.dp))
                    SectiontitleBar(
                        title = category,
                        onViewAll = {
                            onEvent(HomeEvent.OnCategoryVideoViewAll(videos.first().catId, category))
                        })
                    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
                        items(videos.size) { index ->
                            val video = videos[index]
                            VerticalVideoThumb(
                                model = video.toShow(),
                                onClick = remember(onEvent) {
                                    { onEvent(HomeEvent.OnVideoClick(it)) }
                                }
                            )

                        }
                    }
                }

            }
        }
    )
}
