/*
 * Database entry point that exposes the User queries along with Transacter's transaction API.
 * Schema and invoke(driver) delegate to the schema and newInstance extensions on this interface's
 * class, so callers can write hokyoDatabase(driver).
 */
package garratia.app

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import garratia.app.shared.schema
import garratia.app.shared.newInstance

public interface hokyoDatabase : Transacter {
  public val hokyoDatabaseQueries: HokyoDatabaseQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = hokyoDatabase::class.schema

    public operator fun invoke(driver: SqlDriver): hokyoDatabase =
        hokyoDatabase::class.newInstance(driver)
  }
}
