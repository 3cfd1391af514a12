/*
 * Turns a featured video into an image banner that carries its videoThumbnailB and its id.
 */
package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.BannerModel
import com.garratia.share.data.model.BannerType
import com.garratia.share.data.model.network.response.FeaturedVideo

fun FeaturedVideo.toBanner(): BannerModel {
    return BannerModel(
        BannerType.IMAGE, videoThumbnailB, id
    )
}
