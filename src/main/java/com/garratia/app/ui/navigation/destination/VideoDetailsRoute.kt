/*
 * Video details destination whose only route argument is the video id string.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class VideoDetailsRoute(
    val videoId: String
)
