package com.garratia.share.di

import app.cash.sqldelight.db.SqlDriver
import com.garratia.share.data.core.local.db.DatabaseDriverFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import garratia.app.hokyoDatabase

/**
 * The shared database module; one driver per Koin context, which the database
 * singleton below is built on.
 */
val databaseModule: Module = module {
    single<SqlDriver> { DatabaseDriverFactory(androidContext()).createDriver() }
    single<hokyoDatabase> { hokyoDatabase(get()) }
}
