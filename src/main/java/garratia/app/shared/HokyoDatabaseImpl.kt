package garratia.app.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import garratia.app.hokyoDatabase

/**
 * These KClass extensions expose the schema and constructor while hokyoDatabaseImpl stays
 * internal.
 */
public val KClass<hokyoDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = hokyoDatabaseImpl.Schema

public fun KClass<hokyoDatabase>.newInstance(driver: SqlDriver): hokyoDatabase =
    hokyoDatabaseImpl(driver)
