/*
 * Draws a tappable category tile: a square, cropped thumbnail loaded from a URL with a one-line
 * centred title beneath it. A tap sends the tile's id to the caller, not its title or URL, so
 * callers tell categories apart by id.
 */
package com.garratia.app.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoPreview

@Composable
fun Category(
    url: String,
     title: String,
    id: String,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit
) {
    // The lambda captures id, so every tap passes this tile's id to onClick.
    Column(
        modifier = modifier.onClick { onClick(id) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Coil loads url asynchronously and shows the placeholder drawable until the image
        // arrives; aspectRatio(1f) makes the height equal the width.
        AsyncImage(
            model = url, // Use the passed download link directly
            contentDescription = "category thumbnail",
            modifier = Modifier
                .aspectRatio(1f),  // square thumbnail
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.premium_user_badge_2)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A fixed 150dp width with maxLines 1 stops long titles from wrapping; any overflow is cut
        // off with an ellipsis.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.width(150.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

@Preview
@Composable
private fun Category_Preview() {
    // For preview only: the tile is wrapped in HokyoPreview with a no-op click handler.
    HokyoPreview {
        Category(url = "", title = "Category", id = "", onClick = {})
    }
}
