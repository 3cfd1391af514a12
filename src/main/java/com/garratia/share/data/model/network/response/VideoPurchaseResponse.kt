/*
 * Decoded video purchase reply; both fields lack defaults, so each JSON key must be present.
 */
package com.garratia.share.data.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class VideoPurchaseResponse (
   val message : String,
   val success :Int
)
