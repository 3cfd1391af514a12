package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.VideoDetails
import com.garratia.share.data.model.network.response.VideoResponse
import io.ktor.util.toUpperCasePreservingASCIIRules

/**
 * Purchasable unless videoPurchase is "N" in any case, so "n" gives false and "" gives true.
 * Favorite only when fullVideoFavorite is 1.
 */
fun VideoResponse.toVideoDetails(): VideoDetails {
    return VideoDetails(
        id = id,
        videoId = videoAndrodShortId,
        videoPublicId = videoAndroidId,
        isPurchasable = videoPurchase.toUpperCasePreservingASCIIRules() != "N",
        price = videoPrice,
        thumbnail = videoThumbnailB,
        title = videoTitle,
        isFavorite = fullVideoFavorite == 1,
        description = videoDescription
    )
}
