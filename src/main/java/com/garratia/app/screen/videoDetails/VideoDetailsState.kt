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
        videoId = "",
        videoTitle = "",
        showImage = "",
        isSeries = false,
        videoRate = "123.8",
        releaseYear = "",
        videoUrl = "",
        lastSeason = false,
        tvStation = "",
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
    val advertisementModel: AdvertisementModel? = null
) : BaseUiState
