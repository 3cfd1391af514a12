package com.garratia.app.screen.search

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garratia.app.R
import com.garratia.app.ui.util.BaseBackDirection
import com.garratia.app.ui.util.BaseContent
import com.garratia.app.ui.util.HokyoPreview
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(vm: SearchViewModel = koinViewModel()) {
    val onEvent = vm::setEvent
    val state = vm.collectAsState()
    val focusRequester = remember { FocusRequester() }

    BaseContent(
        uiState = state.value,
        topBarTitle = stringResource(R.string.search),
        topBarBackIcon = {
            Icon(
                imageVector = Icons.Rounded.ArrowBackIosNew,
                contentDescription = "back",
                modifier = Modifier.size(34.dp)
            )
        },
        onBackClick = { onEvent(SearchEvent.OnBack) },
        topBarBackIconBg = 0xff33252F,
        backDirection = BaseBackDirection.START,
        actions = {
            TextField(
                value = state.value.query,
                onValueChange = {
                    onEvent(SearchEvent.OnQuery(it))
                },
                placeholder = {
                              Text("Search here")
                },
                modifier = Modifier.focusRequester(focusRequester),
                shape = CircleShape,
                maxLines = 1,
                singleLine = true,
                trailingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_outline_search), contentDescription = "search"
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                )
            )
        }
    ) {
        UI(state.value, onEvent)
    }

    LaunchedEffect(Unit){
        focusRequester.requestFocus()
    }
}

@Preview
@Composable
private fun SearchScreenPreview() {
    HokyoPreview {
        UI(SearchState(isError = false)) {}
    }
}
