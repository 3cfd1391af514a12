/*
 * Shows the splash screen, which plays an animated drawable across the whole screen. SplashScreen
 * looks up a SplashViewModel through Koin for the current ViewModelStoreOwner and then draws UI.
 * Creating that view model is what starts the timed move to the next screen, because UI takes no
 * state from it. The preview draws only UI inside HokyoPreview, so it needs no Koin setup and no
 * view model.
 */
package com.garratia.app.screen.splash

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.repeatCount
import com.garratia.app.R
import com.garratia.app.ui.theme.HokyoPreview
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun SplashScreen() {
    val localViewModelStoreOwner =
        LocalViewModelStoreOwner.current
    // Resolving the view model needs this owner's viewModelStore and default extras, so a missing
    // owner fails here.
    if (localViewModelStoreOwner == null) {
        throw IllegalStateException(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )
    }

    val extras = defaultExtras(localViewModelStoreOwner)
    val currentKoinScope =
        currentKoinScope()
    // The instance is kept in the owner's store, so recomposition gets the same one back and its
    // init runs only once per store.
    val viewModel: SplashViewModel =
        resolveViewModel(
            SplashViewModel::class,
            localViewModelStoreOwner.viewModelStore,
            null,
            extras,
            null,
            currentKoinScope,
            null
        )

    UI()
}

@Preview
@Composable
private fun SplashScreen_Preview() {
    HokyoPreview {
        UI()
    }
}

@Composable
private fun UI() {
    //load asyncimage
    val context = LocalContext.current
    // The ImageLoader used to load the Gif
    val imageLoader = ImageLoader.Builder(context).components {
        // Add the decoder that best supports the current android version
        if (SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 and higher decode through the platform ImageDecoder, while older versions
            // fall back to GifDecoder; for example, API 26 gets GifDecoder.
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()
// The gif as an image request
    val imageRequest = ImageRequest.Builder(context).data(R.drawable.hokyo_gif)
        .crossfade(true).repeatCount(0).build()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // Because the request sets repeatCount(0), the animation plays once and does not repeat.
        // Crop scales it to cover the whole screen, keeping its aspect ratio and trimming whatever
        // overflows.
        Image(
            painter = rememberAsyncImagePainter(imageRequest, imageLoader = imageLoader),
            contentDescription = "logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        AsyncImage(
            model = "",
            contentDescription = ""
        )
    }
}
