/*
 * Holds one advertisement's URL, skip flag, button text and link, with both timings kept as
 * strings.
 */
package com.garratia.share.data.model

data class AdvertisementModel(
    val advertisementUrl: String, val isSkip: Boolean, val adSecond: String,
    val skipSecond: String, val buttonLink: String, val buttonText: String
)
