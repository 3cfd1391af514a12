/*
 * Registers HokyoApi and HokyoService as Koin singletons, each built on first request.
 */
package com.garratia.share.data.core.di

import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
import org.koin.dsl.module

val networkModule = module {
    single {
        HokyoApi()
    }
    single {
        HokyoService()
    }
}
