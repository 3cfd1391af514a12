/*
 * Decodes JSON with the keys file_url, token and trick_play_settings, keeping all three values as
 * strings.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Link(
    @SerialName("file_url")
    val fileUrl: String,
    val token: String,
    @SerialName("trick_play_settings")
    val trickPlaySettings: String
)
