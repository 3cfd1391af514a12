/*
 * Renders a video search screen whose state comes from a Koin-provided SearchViewModel and whose
 * user actions go back to it as SearchEvent values. SearchScreen only wires the model's state flow
 * and event handler into UI. UI keeps the typed query itself and forwards it to the model after a
 * typing pause. It then draws the results grid, an empty-result message, a loading view and a
 * retry screen from the loading, error and result flags in SearchState.
 */
package com.garratia.app.screen.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garratia.app.ui.component.ErrorScreen
import com.garratia.app.ui.component.HorizontalVideoThumb
import com.garratia.app.ui.component.LoadingView
import com.garratia.app.ui.theme.HokyoColor
import com.garratia.app.ui.theme.HokyoPreview
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SearchScreen() {
    // The model is resolved through Koin, so its scope and lifetime follow that container's rules
    // and not this composable.
    val model: SearchViewModel = koinViewModel()
    // Collection follows the lifecycle, so the screen gets no new states while it is below the
    // started state.
    val state by model.uiState.collectAsStateWithLifecycle()
    UI(state, model::onEvent)
}

@Preview
@Composable
private fun SearchScreen_Preview() {
    HokyoPreview {

    }
}

@Composable
internal fun UI(state: SearchState, onEvent: (SearchEvent) -> Unit) {
    // The query lives only in this composable, not in SearchState. rememberSaveable keeps it
    // across configuration changes. Both the search and the retry events carry it to the model.
    var query by rememberSaveable {
        mutableStateOf("")
    }
    val focusRequester = remember { FocusRequester() }

    // Debounce typing: search only after the query has been stable for 400 ms
    LaunchedEffect(query) {
        // Each new query value cancels the running effect. Typing "ca" and then "cat" within 400
        // ms sends only OnQuery("cat"), 400 ms after the last keystroke.
        delay(400)
        // A blank or whitespace-only query sends nothing, so clearing the field leaves the last
        // results in state.
        if (query.isNotBlank()) {
            onEvent(SearchEvent.OnQuery(query))
        }
    }

    Scaffold(modifier = Modifier.safeDrawingPadding(), topBar = {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = {
                onEvent.invoke(SearchEvent.OnBack)
            }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            OutlinedTextField(
                query,
                {
                    query = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp)
                    .focusRequester(focusRequester),
                placeholder = { Text(text = "Search") },
                trailingIcon = {
                    IconButton(onClick = { onEvent.invoke(SearchEvent.OnBack) }) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                            modifier = Modifier.clip(CircleShape)
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = HokyoColor.extraDarkGray,
                    unfocusedContainerColor = HokyoColor.extraDarkGray
                )
            )
            // Requested from the top bar's own composition, where the field's focusRequester is
            // already attached.
            LaunchedEffect(Unit){
                focusRequester.requestFocus()
            }
        }
    }) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(24.dp))


            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) {
                // Item keys come from the video ids, so the lazy grid requires each id in
                // resultVideo to be unique.
                items(state.resultVideo, key = { it.id }) {
                    HorizontalVideoThumb(
                        it,
                        Modifier
                            .padding(vertical = 6.dp)
                            .height(100.dp),
                        { id: String -> onEvent(SearchEvent.OnVideoClick(id)) }
                    )
                }
            }

            // The message shows only for a non-blank query with no error, no loading and an empty
            // result list. It can also appear for a query that has not been sent yet, during the
            // 400 ms pause.
            if (query.isNotBlank() && !state.error && !state.loading && state.resultVideo.isEmpty()) {
                Text(
                    text = "No Result Found !",
                    modifier = Modifier.padding(top = 200.dp)
                )
            }
            LoadingView(state.loading)
            if (state.error) {
                ErrorScreen {
                    // Retry resends the query currently in the field, which may differ from the
                    // query that failed.
                    onEvent(SearchEvent.OnRetry(query))
                }
            }

        }
    }


}
