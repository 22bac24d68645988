/*
 * Decides whether live video should autoplay by combining a write-permission check on the autoplay
 * setting with the user's saved autoplay option. The same permission check decides both whether
 * the settings are shown and whether autoplay can be on, and the saved option is read only after
 * that check passes.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class AutoplayVideoHelper {

    /**
     * Returns autoplay enabled for the specific [context] and [systemAccessManager] variables
     */
    fun isAutoplayVideoEnabled(context: Context, systemAccessManager: IMultiSystemAccessManager): Boolean =
        shouldShowAutoplayVideoSettings(systemAccessManager) && isEnabledFromSettings(context)

    /**
     * Returns should show autoplay settings for the specific [systemAccessManager]
     */
    fun shouldShowAutoplayVideoSettings(systemAccessManager: IMultiSystemAccessManager): Boolean =
        systemAccessManager.hasSufficientPermissions(AutoplayLiveVideoPermissionChecker())

    private fun isEnabledFromSettings(context: Context): Boolean {
        val autoplayOption = AutoplayVideoSettingsPreferenceAdapter(context).getSavedOption()
        // Covers all three options with no else branch. WIFI_ONLY is judged by connectivity at
        // call time, so the same saved option can give different results on successive calls.
        return when (autoplayOption) {
            AutoplayVideoSettingsOption.ALWAYS -> true
            AutoplayVideoSettingsOption.WIFI_ONLY -> Connectivity.isConnectedWifi(context)
            AutoplayVideoSettingsOption.NEVER -> false
        }
    }
}
