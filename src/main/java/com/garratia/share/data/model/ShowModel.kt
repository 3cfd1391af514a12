/*
 * Value-equal record of one show; price and duration are kept as strings.
 */
package com.garratia.share.data.model

data class ShowModel(
    val id: String, val title: String,
    val url: String, val price: String,
    val duration: String
)
