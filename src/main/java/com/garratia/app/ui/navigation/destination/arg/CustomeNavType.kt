package com.garratia.app.ui.navigation.destination.arg

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object CustomeNavType {
    /**
     * The true flag lets destinations take a null plan.
     */
    val subscribePlanNavType = object : NavType<SubscribePlan?>(true) {
        // Read the JSON string stored under the key from the Bundle and deserialize it
        override fun get(bundle: Bundle, key: String): SubscribePlan? {
            return bundle.getString(key)?.let {
                Json.decodeFromString(SubscribePlan.serializer().nullable, it)
            }
        }

        // Parse the value from the route
        override fun parseValue(value: String): SubscribePlan? {
            return if (value.isNotBlank()) {
                Json.decodeFromString(SubscribePlan.serializer().nullable, Uri.decode(value))
            } else null
        }

        // Put the value in the bundle, ensure it's serialized to string
        override fun put(bundle: Bundle, key: String, value: SubscribePlan?) {
            // Bundle values skip URI encoding; a null plan is stored as the JSON literal null and
            // decodes back to null.
            bundle.putString(key, Json.encodeToString(SubscribePlan.serializer().nullable, value))
        }

        // Serialize the value for navigation routes
        override fun serializeAsValue(value: SubscribePlan?): String {
            // JSON quotes and braces would break the route string, so the text is URI-encoded;
            // null becomes an empty string, which parseValue turns back into null.
            return value?.let { Uri.encode(Json.encodeToString(SubscribePlan.serializer(), it)) } ?: ""
        }
    }

    /**
     * Same scheme as the plan type: URI-encoded JSON in routes, plain JSON in bundles.
     */
    val videoItemNavType = object : NavType<VideoItem?>(true) {
        // Read the JSON string stored under the key from the Bundle and deserialize it
        override fun get(bundle: Bundle, key: String): VideoItem? {
            return bundle.getString(key)?.let {
                Json.decodeFromString(VideoItem.serializer().nullable, it)
            }
        }

        // Parse the value from the route
        override fun parseValue(value: String): VideoItem? {
            return if (value.isNotBlank()) {
                Json.decodeFromString(VideoItem.serializer().nullable, Uri.decode(value))
            } else null
        }

        // Put the value in the bundle, ensure it's serialized to string
        override fun put(bundle: Bundle, key: String, value: VideoItem?) {
            bundle.putString(key, Json.encodeToString(VideoItem.serializer().nullable, value))
        }

        // Serialize the value for navigation routes
        override fun serializeAsValue(value: VideoItem?): String {
            return value?.let { Uri.encode(Json.encodeToString(VideoItem.serializer(), it)) } ?: ""
        }
    }
}
