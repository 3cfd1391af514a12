/*
 * Shows a three-column grid of categories under an app bar, driven by state collected from the
 * view model. CategoryScreen picks views from the loading and error flags: the grid appears only
 * when neither flag is set, the loading view is always composed and given the loading flag, and an
 * error screen sends OnRetry. UI holds no state of its own; it turns taps on the bar's search
 * action and on each tile into events passed back through onEvent.
 */
package com.garratia.app.screen.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.ui.component.Category
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HomeAppBar
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CategoryScreen() {

    val viewModel = koinViewModel<CategoryViewModel>()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen recomposes only when visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    if (!uiState.loading && !uiState.error) {
        UI(uiState, viewModel::onEvent)
    }

    LoadingView(uiState.loading)

    if (uiState.error) {
        ErrorScreen { viewModel.onEvent(CategoryEvent.OnRetry) }
    }
}

@Composable
@Preview(device = "spec:parent=pixel_5,orientation=landscape")
private fun CategoryScreen_Preview() {
    HokyoPreview {
    }
}

@Composable
internal fun UI(
    state: CategoryState,
    onEvent: (CategoryEvent) -> Unit,
) {

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HomeAppBar(title = "Category") {
                onEvent(CategoryEvent.OnSearch)
            }
        }
    ) { innerScaffoldPadding ->


        LazyVerticalGrid(
            modifier = Modifier.padding(innerScaffoldPadding),
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(4.dp),
        ) {

            items(
                items = state.categories,
                contentType = { null },
            ) { item ->

                Category(item.categoryImageThumb, item.categoryName, item.cid, Modifier.padding(8.dp, 8.dp)) {
                    onEvent(CategoryEvent.OnCategoryClick(item.cid, item.categoryName))
                }
            }
        }
    }
}
