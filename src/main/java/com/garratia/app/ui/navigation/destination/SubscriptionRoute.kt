/*
 * Argument-free serializable object that identifies the subscription navigation destination.
 */
package com.garratia.app.ui.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
object SubscriptionRoute
