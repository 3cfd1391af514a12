/*
 * Holds build version values; the name uses only the major number, "2".
 */
package com.garratia.share.core

object BuildVersion {
    private val majorChange = 2
    private val minorChange = 3
    private val patchAdd = 3

    val VERSION_NAME = (majorChange).toString()
    val VERSION_CODE= 23
}
