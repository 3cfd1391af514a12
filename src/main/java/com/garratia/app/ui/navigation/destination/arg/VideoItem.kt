/*
 * Video id and amount as strings, JSON-encoded by CustomeNavType for navigation.
 */
package com.garratia.app.ui.navigation.destination.arg

import kotlinx.serialization.Serializable

@Serializable
data class VideoItem(
    val videoId: String,
    val amount: String
)
