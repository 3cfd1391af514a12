/*
 * Serializable pair of user and video identifiers, written under the keys user_id and video_id.
 */
package com.garratia.share.data.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoPurchaseRequest(
    @SerialName("user_id") val userId: String,
    @SerialName("video_id") val videoId: String
)
