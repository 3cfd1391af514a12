/*
 * Serializable singleton with no properties, so it encodes without carrying data.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object WishlistRoute
