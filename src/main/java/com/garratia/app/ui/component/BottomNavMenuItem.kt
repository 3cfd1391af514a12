package com.garratia.app.ui.component

/**
 * Bottom navigation entries supply their icon and label through this contract.
 */
interface BottomNavMenuItem {
    fun getIcon(): Int
    fun getLabel(): String
}
