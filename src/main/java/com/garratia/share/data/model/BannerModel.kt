/*
 * Pairs a media URL and id with a BannerType that marks it as image or video.
 */
package com.garratia.share.data.model

data class BannerModel(val type: BannerType, val url: String, val id: String)
