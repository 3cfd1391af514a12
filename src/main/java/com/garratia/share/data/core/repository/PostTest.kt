/*
 * A serializable record of a name and an integer age.
 */
package com.garratia.share.data.core.repository

import kotlinx.serialization.Serializable

@Serializable
data class PostTest(
    val name: String,
    val age: Int
)
