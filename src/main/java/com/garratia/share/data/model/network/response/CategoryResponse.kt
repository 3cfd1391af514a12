/*
 * Decodes a category payload with the same four keys and renames as Category.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when any key is absent or null.
 */
@Serializable
data class CategoryResponse(
    @SerialName("category_image")
    val categoryImage: String,
    @SerialName("category_image_thumb")
    val categoryImageThumb: String,
    @SerialName("category_name")
    val categoryName: String,
    val cid: String
)
