/*
 * Factory shortcuts on HokyoMessage's companion that wrap the given text with an error, success or
 * info type; all three use snackbar mode, so none of them produces a toast.
 */
package com.garratia.app.base

fun HokyoMessage.Companion.hokyoError(msg: String): HokyoMessage{
    return HokyoMessage(
        message = msg,
        mode = MessageMode.SNACKBAR,
        type = MessageType.ERROR,
    )
}

fun HokyoMessage.Companion.hokyoSuccess(msg: String): HokyoMessage{
    return HokyoMessage(
        message = msg,
        mode = MessageMode.SNACKBAR,
        type = MessageType.SUCCESS,
    )
}

fun HokyoMessage.Companion.hokyoInfo(msg: String): HokyoMessage{
    return HokyoMessage(
        message = msg,
        mode = MessageMode.SNACKBAR,
        type = MessageType.INFO,
    )
}
