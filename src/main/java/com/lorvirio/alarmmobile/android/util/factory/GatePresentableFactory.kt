/*
 * Builds dashboard gate presentables from GateMultiStateItem values, using the selected customer
 * and the application's polling manager.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class GatePresentableFactory(
    alarmApplication: AlarmApplication,
    defaultParams: PresentableParams
) : BasePresentableFactory<GateMultiStateItem, GatePresentable>(
    alarmApplication,
    defaultParams
) {
    /**
     * The constructor's defaultParams only go to the base class, and the params that reach the
     * presentable are the ones passed into this call.
     */
    override fun newPresentable(
        item: GateMultiStateItem,
        params: PresentableParams
    ): GatePresentable {
        return GatePresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
