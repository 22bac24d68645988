/*
 * Wraps a ProfileItem so that its paused flag becomes the multi-state status code read by the
 * presentation layer.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.presentation.presentable.item.MultiStateUberPollItem

class ProfileMultiStateItem(dataItem: ProfileItem): MultiStateUberPollItem<ProfileItem>(dataItem) {
    override val itemStatus: Int
        get() {
            // 2 marks a paused profile, 0 an active one
            if(dataItem.isPaused) {
                return 2
            }

            return 0
        }
}
