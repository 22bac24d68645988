/*
 * Turns a ShortcutDetails into a launcher ShortcutInfo, and drops a shortcut that turned out to be
 * invalid. buildShortcutInfo takes the details' intent, strips the two security extras, and puts
 * the id, rank, label and icon on the shortcut. removeInvalidShortcutAndShowDialog deletes the
 * stored shortcut for every customer id in the session, then tells the user.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.common

import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

object ShortcutUtils {

    @JvmStatic
    fun buildShortcutInfo(shortcutDetails: ShortcutDetails, context: Context?, rank: Int): ShortcutInfo {
        val intent = shortcutDetails.getIntent(context)

        // The intent placed on the shortcut carries neither security-options extra, whatever the
        // details put there.
        intent.removeExtra("SHORTCUT_SECURITY_VALID_OPTIONS")
        intent.removeExtra("SHORTCUT_SECURITY_INVALID_OPTIONS")

        return ShortcutInfo.Builder(context,shortcutDetails.id)
            .setRank(rank)
            .setShortLabel(shortcutDetails.name)
            .setIcon(Icon.createWithResource(context,shortcutDetails.getIconResId(true)))
            .setIntent(intent)
            .build()
    }

    @JvmStatic
    fun BaseAlarmFragmentActivity.removeInvalidShortcutAndShowDialog(details: ShortcutDetails?, shortcutPreferencesAdapter: ShortcutPreferencesAdapter) {
        // With null details nothing is removed and no dialog is shown.
        details?.let {
            // The removal covers the full set of customer ids for the current session, and the
            // shortcut is matched by its id string.
            shortcutPreferencesAdapter.removeShortcut(MultiSystemAccessManager().allCustomerIdsForCurrentSession.toMutableSet(), it.id)

            showGenericFragmentDialog(R.string.shortcuts_invalid_message)
        }
    }
}
