package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.VideoDetails
import com.garratia.share.data.model.network.response.VideoResponse
import io.ktor.util.toUpperCasePreservingASCIIRules

/**
 * Purchased unless videoPurchase is "N" in any case, so "n" gives false and "" gives true.
 * Wishlisted only when fullVideoFavorite is 1.
 */
fun VideoResponse.toVideoDetails(): VideoDetails {
    return VideoDetails(
        id = id,
        trailerUrl = shortVideoUrl,
        videoUrl = videoUrl,
        isPurchased = videoPurchase.toUpperCasePreservingASCIIRules() != "N",
        videoPrice = videoPrice,
        videoThumb = videoThumbnailB,
        title = videoTitle,
        isWishListed = fullVideoFavorite == 1,
        description = videoDescription
    )
}
