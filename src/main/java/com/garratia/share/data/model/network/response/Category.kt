/*
 * Holds one category decoded from JSON, renaming snake_case keys to camelCase properties.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required and non-null; cid needs no rename.
 */
@Serializable
data class Category(
    @SerialName("category_image")
    val categoryImage: String,
    @SerialName("category_image_thumb")
    val categoryImageThumb: String,
    @SerialName("category_name")
    val categoryName: String,
    val cid: String
)
