/*
 * Decodes a home JSON payload whose only key is ALL_IN_ONE_VIDEO.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeResponse(
    @SerialName("ALL_IN_ONE_VIDEO")
    val allInOneVideo: ALLINONEVIDEO
)
