/*
 * Contract for a bottom navigation entry: an Int icon and a text label.
 */
package com.garratia.app.ui.component

interface BottomNavMenuItem {
    val icon: Int
    val label: String
}
