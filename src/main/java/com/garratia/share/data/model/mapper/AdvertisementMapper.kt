/*
 * Converts an advertisement response into the app model; isSkip becomes true only for the exact
 * string "1".
 */
package com.garratia.share.data.model.mapper

import com.garratia.share.data.model.AdvertisementModel
import com.garratia.share.data.model.network.response.AdvertisementResponse

fun AdvertisementResponse.toAdvertisementModel(): AdvertisementModel {
    return AdvertisementModel(
        advertisementUrl, isSkip == "1", adSecond, skipAdSecond, buttonLink, buttonText
    )
}
