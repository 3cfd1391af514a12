/*
 * Decoded wish list reply with three required string fields; the JSON key video_status is read
 * into videoStatus.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishListResponse (
    val msg : String,
    val success : String,
    @SerialName("video_status") val videoStatus : String
)
