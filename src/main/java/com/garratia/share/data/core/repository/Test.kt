/*
 * Serializable model with one string field, success; testApi decodes its 2xx body into it.
 */
package com.garratia.share.data.core.repository

import kotlinx.serialization.Serializable

@Serializable
data class Test(val success : String)
