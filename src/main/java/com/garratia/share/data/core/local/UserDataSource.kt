/*
 * Stores, reads, updates and clears the user row through the generated queries of hokyoDatabase.
 * It maps the Boolean plan flag to and from its text form.
 */
package com.garratia.share.data.core.local

import com.garratia.app.data.model.UserModel
import garratia.app.hokyoDatabase

/**
 * Keeps the one signed-in user; planActive is stored as "Y" or "N".
 */
class UserDataSource(db: hokyoDatabase) {
    private val queries = db.hokyoDatabaseQueries

    fun insetUser(user: UserModel) = with(user) {
        // The delete and the insert share one transaction, so the old row is replaced in a single
        // step.
        queries.transaction {
            queries.deleteUser()
            queries.insertIntoUser(id, name, mobile, email, planId, if (planActive) "Y" else "N", planStartDate, planEndDate, token)
        }
    }

    fun getUser(): UserModel? = queries.selectUser().executeAsOneOrNull()?.run {
        // Any stored value other than "Y" reads back as false.
        UserModel(id, name, phone, email, planId, planActive == "Y", planStartDate, planEndDate, token)
    }

    fun deleteUser() = queries.deleteUser()

    fun updateSubscription(subscriptionActive: Boolean, planId: String, planStartDate: String, planEndDate: String) =
        queries.updateSubscription(if (subscriptionActive) "Y" else "N", planId, planStartDate, planEndDate)
}
