/*
 * Maps menu entries to fixed integer ids; HISTORY uses 51.
 */
package com.lorvirio.alarmmobile.presentation.businessobject

enum class MenuItemIds(val id: Int) {
    HISTORY(51)
}
