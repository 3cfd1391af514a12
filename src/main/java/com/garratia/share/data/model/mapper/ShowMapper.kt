/*
 * Maps six network response types onto the shared ShowModel so that show lists can treat them
 * alike. Each mapper copies the id, title, a thumbnail, the price and the duration, and the
 * mappers differ only in which thumbnail field they pass.
 */
package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.ShowModel
import com.garratia.share.data.model.network.response.AllVideo
import com.garratia.share.data.model.network.response.AllVideor
import com.garratia.share.data.model.network.response.Episode
import com.garratia.share.data.model.network.response.FavoriteListResponse
import com.garratia.share.data.model.network.response.LatestVideo
import com.garratia.share.data.model.network.response.Related

fun Related.toShow(): ShowModel {
    // The arguments are positional, so their order must match the order of ShowModel's constructor
    // parameters.
    return ShowModel(
        id, videoTitle, videoThumbnailB, videoPrice, videoDuration
    )
}

/**
 * AllVideo and AllVideor use videoThumbnailV, while the other four types use videoThumbnailB.
 */
fun AllVideo.toShow(): ShowModel {
    return ShowModel(
        id, videoTitle, videoThumbnailV, videoPrice, videoDuration
    )
}

fun AllVideor.toShow(): ShowModel {
    return ShowModel(
        id, videoTitle, videoThumbnailV, videoPrice, videoDuration
    )
}

fun LatestVideo.toShow(): ShowModel {
    return ShowModel(
        id, videoTitle, videoThumbnailB, videoPrice, videoDuration
    )
}

fun FavoriteListResponse.toShow(): ShowModel {
    return ShowModel(
        id, videoTitle, videoThumbnailB, videoPrice, videoDuration
    )
}

fun Episode.toShow(): ShowModel {
    return ShowModel(
        id, videoTitle, videoThumbnailB, videoPrice, videoDuration
    )
}
