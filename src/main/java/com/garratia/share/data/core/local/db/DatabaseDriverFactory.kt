/*
 * Builds the SQLDelight driver that opens the app's hokyo.db database on Android from the
 * generated schema.
 */
package com.garratia.share.data.core.local.db

import android.content.Context

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import garratia.app.hokyoDatabase

class DatabaseDriverFactory(
    private val context: Context
) {
    /**
     * Each call returns a new driver instance.
     */
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = hokyoDatabase.Schema,
            context = context,
            name = "hokyo.db"
        )
    }
}
