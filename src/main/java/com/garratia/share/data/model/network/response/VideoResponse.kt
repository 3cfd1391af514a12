/*
 * Describes one video record decoded from JSON with kotlinx.serialization, where each SerialName
 * maps a snake_case key onto the camelCase property below it and properties without one use their
 * own name as the key; the class holds data only, and nested episodes and related entries are
 * decoded through their own serializable types.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding throws if any key is missing from the JSON. Only
 * the two secure id fields are nullable, so they alone accept an explicit JSON null, though their
 * keys must still be present. The two favorite counts must arrive as JSON values that fit in Int.
 */
@Serializable
data class VideoResponse(
    @SerialName("cat_id")
    val catId: String,
    @SerialName("category_name")
    val categoryName: String,
    val episodes: List<Episode>,
    @SerialName("full_video_favorite")
    val fullVideoFavorite: Int,
    val id: String,
    val premium: String,
    @SerialName("rate_avg")
    val rateAvg: String,
    val related: List<Related>,
    val resolution: String,
    @SerialName("secure_video_androd_short_id")
    val secureVideoAndrodShortId: String?,
    @SerialName("secure_video_android_id")
    val secureVideoAndroidId: String?,
    @SerialName("short_video_favorite")
    val shortVideoFavorite: Int,
    @SerialName("short_video_id")
    val shortVideoId: String,
    @SerialName("short_video_url")
    val shortVideoUrl: String,
    @SerialName("short_videocrypt_url_display")
    val shortVideocryptUrlDisplay: String,
    @SerialName("totel_viewer")
    val totelViewer: String,
    @SerialName("video_androd_short_id")
    val videoAndrodShortId: String,
    @SerialName("video_android_id")
    val videoAndroidId: String,
    @SerialName("video_description")
    val videoDescription: String,
    @SerialName("video_duration")
    val videoDuration: String,
    @SerialName("video_id")
    val videoId: String,
    @SerialName("video_price")
    val videoPrice: String,
    @SerialName("video_price_international")
    val videoPriceInternational: String,
    @SerialName("video_purchase")
    val videoPurchase: String,
    @SerialName("video_thumbnail_b")
    val videoThumbnailB: String,
    @SerialName("video_thumbnail_s")
    val videoThumbnailS: String,
    @SerialName("video_title")
    val videoTitle: String,
    @SerialName("video_type")
    val videoType: String,
    @SerialName("video_url")
    val videoUrl: String,
    @SerialName("videocrypt_url_display")
    val videocryptUrlDisplay: String
)
