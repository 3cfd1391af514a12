/*
 * Serializable destination object without arguments; it is not a bottom-navigation item.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object LoginRoute
