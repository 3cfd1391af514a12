/*
 * Runs SQL against a User table through a SqlDriver. It can delete all rows, insert a row from
 * separate fields or from a User object, update the subscription fields, and read rows back as an
 * observable Query. Each write passes the same identifier to execute and to notifyQueries and
 * emits the table name "User". That way, listeners on Queries over that table, such as selectUser,
 * are told to re-run.
 */
package garratia.app

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class HokyoDatabaseQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun deleteUser() {
    // There is no WHERE clause, so every User row is removed.
    driver.execute(920235621, """DELETE FROM User""", 0)
    notifyQueries(920235621) { emit ->
      emit("User")
    }
  }

  public fun insertIntoUser(
    id: String,
    name: String?,
    phone: String?,
    email: String,
    planId: String?,
    planActive: String,
    planStartDate: String?,
    planEndDate: String?,
    token: String,
  ) {
    // Binds the nine placeholders by zero-based index in column order, and the nullable parameters
    // may be bound as null.
    driver.execute(-1213805837, """
        |INSERT INTO User(id,name,phone,email,planId,planActive,planStartDate,planEndDate,token)
        |VALUES(?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 9) {
          bindString(0, id)
          bindString(1, name)
          bindString(2, phone)
          bindString(3, email)
          bindString(4, planId)
          bindString(5, planActive)
          bindString(6, planStartDate)
          bindString(7, planEndDate)
          bindString(8, token)
        }
    notifyQueries(-1213805837) { emit ->
      emit("User")
    }
  }

  /**
   * This is the same insert as insertIntoUser, with the values taken from the properties of a
   * User.
   */
  public fun insertUserObject(user: User) {
    driver.execute(1061020050, """
        |INSERT INTO User(id,name,phone,email,planId,planActive,planStartDate,planEndDate,token)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindString(0, user.id)
          bindString(1, user.name)
          bindString(2, user.phone)
          bindString(3, user.email)
          bindString(4, user.planId)
          bindString(5, user.planActive)
          bindString(6, user.planStartDate)
          bindString(7, user.planEndDate)
          bindString(8, user.token)
        }
    notifyQueries(1061020050) { emit ->
      emit("User")
    }
  }

  /**
   * The default mapper builds a User from the nine columns in the order they are selected.
   */
  public fun selectUser(): Query<User> = selectUser { id, name, phone, email, planId, planActive,
      planStartDate, planEndDate, token ->
    User(
      id,
      name,
      phone,
      email,
      planId,
      planActive,
      planStartDate,
      planEndDate,
      token
    )
  }

  /**
   * The cursor reads indexes 0 to 8 in SELECT order. id, email, planActive and token use !!, so a
   * NULL in any of those columns throws when its row is mapped.
   */
  public fun <T : Any> selectUser(mapper: (
    id: String,
    name: String?,
    phone: String?,
    email: String,
    planId: String?,
    planActive: String,
    planStartDate: String?,
    planEndDate: String?,
    token: String,
  ) -> T): Query<T> = Query(1794657590, arrayOf("User"), driver, "HokyoDatabase.sq", "selectUser", """
  |SELECT User.id, User.name, User.phone, User.email, User.planId, User.planActive, User.planStartDate, User.planEndDate, User.token FROM User
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)!!
    )
  }

  public fun updateSubscription(
    planActive: String,
    planId: String?,
    planStartDate: String?,
    planEndDate: String?,
  ) {
    // There is no WHERE clause, so the plan fields change on every User row at once.
    driver.execute(-1488857131, """UPDATE User SET `planActive`=?, `planId`=?,`planStartDate`=?,`planEndDate`=?""", 4) {
          bindString(0, planActive)
          bindString(1, planId)
          bindString(2, planStartDate)
          bindString(3, planEndDate)
        }
    notifyQueries(-1488857131) { emit ->
      emit("User")
    }
  }
}
