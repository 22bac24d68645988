/*
 * Declares how launcher shortcut lists are saved, read, restored and removed one by one, each
 * keyed by a set of customer ids. ShortcutUtils removes entries by shortcut id.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.database

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails
import java.util.ArrayList

interface ShortcutPreferencesAdapter {

    fun restoreShortcuts(context: Context, customerIds: MutableSet<Int>)

    fun saveShortcuts(customerIds: MutableSet<Int>, shortcutDetailsList: ArrayList<ShortcutDetails>)

    fun getShortcuts(customerIds: MutableSet<Int>): ArrayList<ShortcutDetails>

    fun removeShortcut(customerIds: MutableSet<Int>, id: String)

}
