/*
 * Decodes a reply that pairs a Data payload with a message, a Boolean status flag and a nullable
 * error list.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class VideoCryptResponse(
    val data: Data,
    val message: String,
    val status: Boolean,
    val error: List<Nothing>?
)
