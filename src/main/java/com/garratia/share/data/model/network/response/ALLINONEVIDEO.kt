/*
 * Models a decoded response of five video-related lists, each read from its own JSON key.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ALLINONEVIDEO(
    @SerialName("all_video")
    val allVideo: List<AllVideo>,
    @SerialName("all_videor")
    val allVideor: List<AllVideor>,
    val category: List<Category>,
    @SerialName("featured_video")
    val featuredVideo: List<FeaturedVideo>,
    @SerialName("latest_video")
    val latestVideo: List<LatestVideo>
)
