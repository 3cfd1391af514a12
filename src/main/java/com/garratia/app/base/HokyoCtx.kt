/*
 * Holds app-wide UI context: a Compose state flag for loading that readers observe during
 * composition, and a shared flow that broadcasts one-off messages to whoever is collecting.
 */
package com.garratia.app.base

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class HokyoCtx {

    private val isAppLoadingState = mutableStateOf(false)

    private fun setAppLoading(state: Boolean) {
        isAppLoadingState.value = state
    }

    fun isAppLoading() = isAppLoadingState.value

    fun setLoading(state: Boolean) = setAppLoading(state)


    private val _message = MutableSharedFlow<HokyoMessage>(
        replay = 0,
        extraBufferCapacity = 10,
    )

    val message: Flow<HokyoMessage> = _message

    fun setMessage(message: HokyoMessage) {
        // With replay 0, a message sent while nothing collects is lost; if ten already wait for a
        // slow collector, tryEmit fails and the message is dropped.
        _message.tryEmit(message)
    }
}
