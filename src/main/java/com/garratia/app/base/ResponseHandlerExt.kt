/*
 * Chainable helpers that run a callback only for the matching ResponseHandler case and return the
 * receiver, plus a converter that picks the case from NetworkResponse's success flag.
 */
package com.garratia.app.base

import com.garratia.share.data.core.remote.NetworkResponse

fun <T> ResponseHandler<out T>.onError(callBack: (String) -> Unit): ResponseHandler<T> {
    when (this) {
        is ResponseHandler.OnError -> {
            callBack(this.msg)
        }
        else -> {}
    }
    return this
}

/**
 * Suspending, so chains using it must run inside a coroutine.
 */
suspend fun <T> ResponseHandler<out T>.onSuccess(callBack: suspend (T) -> Unit): ResponseHandler<out T> {
    when (this) {
        is ResponseHandler.OnSuccess<T> -> {
            callBack(this.data)
        }
        else -> {}
    }
    return this
}

fun <T> NetworkResponse<T>.withResponseHandler(): ResponseHandler<T> {
    // Requires non-null data when success is true and non-null errorMessage otherwise; !! throws
    // on null.
    return if (this.success) {
        ResponseHandler.OnSuccess(this.data!!)
    } else {
        ResponseHandler.OnError(this.errorMessage!!)
    }
}
