/*
 * A single callback for clicks on the system selector button.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface OnSystemSelectorClickListener {
    fun systemSelectorButtonClicked()
}
