/*
 * Registers a single UserDataSource in Koin, built from the hokyoDatabase that Koin resolves.
 */
package com.garratia.share.data.core.di

import com.garratia.share.data.core.local.UserDataSource
import org.koin.dsl.module
import garratia.app.hokyoDatabase

val datasourceModule = module {
    single {
        UserDataSource(get<hokyoDatabase>())
    }

}
