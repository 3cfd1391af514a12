/*
 * Exposes three coroutine dispatchers; each implementation chooses what backs io, main and default
 * work.
 */
package com.garratia.share.core

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val io : CoroutineDispatcher
    val main : CoroutineDispatcher
    val default : CoroutineDispatcher
}
