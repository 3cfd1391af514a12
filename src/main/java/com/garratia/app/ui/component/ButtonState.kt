/*
 * Two states recording whether a button is pressed or idle.
 */
package com.garratia.app.ui.component

enum class ButtonState { Pressed, Idle }
