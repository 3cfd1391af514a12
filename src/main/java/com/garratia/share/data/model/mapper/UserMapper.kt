/*
 * Turns an auth response into the signed-in user model.
 */
package com.garratia.share.data.model.mapper

import com.garratia.app.data.model.UserModel
import com.garratia.share.data.model.network.response.AuthResponse

fun AuthResponse.toUserModel(): UserModel {
    return UserModel(
        id = userId!!,
        name = name,
        email = email!!,
        mobile = phone,
        token = userToken!!,
        planId = planid,
        planActive = planactive == "Y",
        planStartDate = planstart,
        planEndDate = planend
    )
}
