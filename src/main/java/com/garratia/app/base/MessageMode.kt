/*
 * Chooses how a HokyoMessage is shown: as a toast or a snackbar.
 */
package com.garratia.app.base

enum class MessageMode {
    TOAST,
    SNACKBAR
}
