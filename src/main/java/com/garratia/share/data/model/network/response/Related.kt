/*
 * Holds one related-video entry decoded from a network JSON response through
 * kotlinx.serialization, mapping each snake_case JSON key to a camelCase property through
 * SerialName.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a non-nullable String with no default, so decoding throws if any listed key is
 * missing or null. Numeric-looking values such as rate_avg or video_price stay text, and callers
 * must parse them.
 */
@Serializable
data class Related(
    @SerialName("cat_id") val catId: String,
    @SerialName("category_name") val categoryName: String,
    @SerialName("id") val id: String,
    @SerialName("premium") val premium: String,
    @SerialName("rate_avg") val rateAvg: String,
    @SerialName("short_video_id") val shortVideoId: String,
    @SerialName("short_video_url") val shortVideoUrl: String,
    @SerialName("totel_viewer") val totelViewer: String,
    @SerialName("video_description") val videoDescription: String,
    @SerialName("video_duration") val videoDuration: String,
    @SerialName("video_id") val videoId: String,
    @SerialName("video_price") val videoPrice: String,
    @SerialName("video_price_international") val videoPriceInternational: String,
    @SerialName("video_thumbnail_b") val videoThumbnailB: String,
    @SerialName("video_thumbnail_s") val videoThumbnailS: String,
    @SerialName("video_title") val videoTitle: String,
    @SerialName("video_type") val videoType: String,
    @SerialName("video_url") val videoUrl: String
)
