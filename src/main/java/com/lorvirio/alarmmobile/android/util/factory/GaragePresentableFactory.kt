/*
 * Builds dashboard garage presentables from GarageDoorItem values, carrying an offline status
 * permission flag that is fixed when the factory is constructed.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class GaragePresentableFactory(
    private val alarmApplication: AlarmApplication,
    params: PresentableParams,
    private val hasOfflineStatusPermission: Boolean
) : BasePresentableFactory<GarageDoorItem, GaragePresentable>(
    alarmApplication, params
) {
    override fun newPresentable(
        item: GarageDoorItem,
        params: PresentableParams
    ): GaragePresentable {
        // The customer id comes from mAlarmApplication's selected customer and the polling manager
        // from this factory's own alarmApplication property, and the permission flag is the same
        // for every item this factory builds.
        return GaragePresentable(
            mAlarmApplication.selectedCustomerId,
            this.alarmApplication.uberPollingManager,
            item,
            params,
            hasOfflineStatusPermission
        )
    }
}
