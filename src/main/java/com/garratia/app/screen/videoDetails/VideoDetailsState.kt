package com.garratia.app.screen.videoDetails

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.garratia.app.ui.util.BaseUiState
import com.garratia.share.data.model.AdvertisementModel
import com.garratia.share.data.model.ShowModel
import com.garratia.share.data.model.VideoDetails

/**
 * UI state for the video details screen, replaced through copy(). copy() is shallow, so every copy
 * shares the same availableQuality list, and changing it in place is seen by all of them.
 */
data class VideoDetailsState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val videoDetails: VideoDetails = VideoDetails(
        id = "",
        title = "",
        videoThumb = "",
        isPurchased = false,
        videoPrice = "0",
        trailerUrl = "",
        videoUrl = "",
        isWishListed = false,
        description = "",
    ),
    val episodes: List<ShowModel> = emptyList(),
    val related: List<ShowModel> = emptyList(),
    val trailerUrl:String = "",
    val videoUrl:String = "",
    val isFullScreen: Boolean = false,
    val lastCurrentPosition: Long = 0L,
    val isVideoCanPlay: Boolean = false,
    val resumeLoading:Boolean = false,
    val currentQualitySelect:Int = 0,
    val availableQuality: SnapshotStateList<Pair<String, Int>> = mutableStateListOf(),
    val currentPlaying:Playing = Playing.TRAILER,
    val advertisementModel: AdvertisementModel? = null,
    // Null until the details have loaded; the server keeps no count, so a load sets it to 0.
    val todaysWatchCount: Int? = null,
    // The video's price in paise (hundredths of a rupee); the screen shows price / 100.
    val price: Int = 0
) : BaseUiState
