/*
 * Lists the two banner media kinds that BannerModel can carry: image and video.
 */
package com.garratia.share.data.model

enum class BannerType {
    IMAGE, VIDEO,
}
