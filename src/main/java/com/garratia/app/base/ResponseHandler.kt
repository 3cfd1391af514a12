/*
 * OnError uses Nothing so, through out variance, it fits any ResponseHandler<T>.
 */
package com.garratia.app.base

sealed class ResponseHandler<out T> {
    data class OnSuccess<out T>(val data: T) : ResponseHandler<T>()
    data class OnError(val msg: String) : ResponseHandler<Nothing>()
}
