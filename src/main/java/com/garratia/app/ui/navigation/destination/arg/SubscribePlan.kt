/*
 * String-only plan details, JSON-encoded by CustomeNavType for navigation arguments.
 */
package com.garratia.app.ui.navigation.destination.arg

import kotlinx.serialization.Serializable

@Serializable
data class SubscribePlan(
    val planId: String,
    val planDays: String,
    val planPrice: String,
    val planDescription: String
)
