/*
 * Serializable destination object for latest videos, taking no arguments.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
object LatestVideosRoute
