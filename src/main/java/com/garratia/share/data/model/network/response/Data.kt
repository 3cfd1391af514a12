/*
 * Decodes a JSON object whose link key holds a nested Link.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val link: Link
)
