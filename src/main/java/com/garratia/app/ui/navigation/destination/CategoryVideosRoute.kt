/*
 * Serializable destination carrying the chosen category's id and display name.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class CategoryVideosRoute(val categoryId: String, val categoryName: String)
