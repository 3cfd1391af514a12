/*
 * Describes one advertisement decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are non-null Strings without defaults, so decoding fails if any key is absent,
 * and callers must parse the seconds and flag values themselves.
 */
@Serializable
data class AdvertisementResponse(
    @SerialName("ad_second")
    val adSecond: String,
    @SerialName("advertisement_url")
    val advertisementUrl: String,
    @SerialName("button_color")
    val buttonColor: String,
    @SerialName("button_link")
    val buttonLink: String,
    @SerialName("button_text")
    val buttonText: String,
    val id: String,
    @SerialName("is_ad")
    val isAd: String,
    @SerialName("is_skip")
    val isSkip: String,
    @SerialName("skip_ad_second")
    val skipAdSecond: String,
    val title: String
)
