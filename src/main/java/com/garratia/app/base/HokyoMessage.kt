package com.garratia.app.base

data class HokyoMessage(
    val message: String,
    val mode: MessageMode,
    val type: MessageType
){
    /**
     * Empty companion lets the factories in HokyoMessageExt.kt be called as HokyoMessage.hokyoError
     * and the like.
     */
    companion object
}
