/*
 * An immutable User table row, with nullable properties for the columns that may hold NULL.
 */
package garratia.app

public data class User(
  public val id: String,
  public val name: String?,
  public val phone: String?,
  public val email: String,
  public val planId: String?,
  public val planActive: String,
  public val planStartDate: String?,
  public val planEndDate: String?,
  public val token: String,
)
