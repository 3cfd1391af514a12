/*
 * Builds a SQLDelight database around a SqlDriver supplied by the caller. Extensions on the
 * hokyoDatabase class expose the schema and construct the implementation. The implementation gets
 * transaction handling from TransacterImpl and passes the same driver to its query object. The
 * User table exists only after Schema.create runs on that driver.
 */
package garratia.app.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import garratia.app.HokyoDatabaseQueries
import garratia.app.hokyoDatabase
import kotlin.reflect.KClass

public val KClass<hokyoDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = hokyoDatabaseImpl.Schema

public fun KClass<hokyoDatabase>.newInstance(driver: SqlDriver): hokyoDatabase =
    hokyoDatabaseImpl(driver)

internal class hokyoDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), hokyoDatabase {
  // Uses the same driver as TransacterImpl, so these queries run inside the transactions it opens.
  public override val hokyoDatabaseQueries: HokyoDatabaseQueries = HokyoDatabaseQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // IF NOT EXISTS lets create run on an existing database without failing. A null identifier
      // skips statement caching, and 0 means no parameters are bound.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS User (
          |    id TEXT NOT NULL PRIMARY KEY ,
          |    name TEXT ,
          |    phone TEXT ,
          |    email TEXT NOT NULL,
          |    planId TEXT ,
          |    planActive TEXT NOT NULL,
          |    planStartDate TEXT,
          |    planEndDate TEXT,
          |    token TEXT NOT NULL
          |
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Returns Unit without running any SQL or invoking callbacks, whatever the versions.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
