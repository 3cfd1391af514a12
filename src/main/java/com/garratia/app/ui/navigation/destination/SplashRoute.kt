/*
 * Argument-free data object that identifies the splash navigation destination.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object SplashRoute
