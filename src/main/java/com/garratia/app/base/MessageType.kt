/*
 * Kind carried by a HokyoMessage; each companion factory sets one.
 */
package com.garratia.app.base

enum class MessageType {
    INFO,
    ERROR,
    SUCCESS
}
