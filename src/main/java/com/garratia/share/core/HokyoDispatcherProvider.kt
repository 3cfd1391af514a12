/*
 * Maps each DispatcherProvider role to the standard kotlinx dispatcher of the same name; Main
 * needs a platform main-thread dispatcher.
 */
package com.garratia.share.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HokyoDispatcherProvider: DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val default: CoroutineDispatcher = Dispatchers.Default


}
