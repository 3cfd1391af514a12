/*
 * Holds one video's trailer and main URLs, thumbnail, title, description and price, plus purchased
 * and wish-listed flags; as a data class, equality compares all fields.
 */
package com.garratia.share.data.model

data class VideoDetails(
    val id: String,
    val trailerUrl: String,
    val videoUrl: String,
    val isPurchased: Boolean,
    val videoPrice: String,
    val videoThumb: String,
    val title: String,
    val isWishListed: Boolean,
    val description: String
)
