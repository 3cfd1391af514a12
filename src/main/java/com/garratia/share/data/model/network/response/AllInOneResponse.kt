/*
 * Generic wrapper that reads a payload of type T from the ALL_IN_ONE_VIDEO JSON key.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllInOneResponse<T>(
    @SerialName("ALL_IN_ONE_VIDEO")
    val data: T,
)
