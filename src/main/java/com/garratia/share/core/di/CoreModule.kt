/*
 * Registers one shared DispatcherProvider in Koin, backed by HokyoDispatcherProvider.
 */
package com.garratia.share.core.di

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.core.HokyoDispatcherProvider
import org.koin.dsl.module

val coreModule = module {
    single <DispatcherProvider>{
        HokyoDispatcherProvider()
    }
}
