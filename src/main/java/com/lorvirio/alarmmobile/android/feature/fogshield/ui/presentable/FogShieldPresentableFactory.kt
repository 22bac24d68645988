/*
 * Builds one FogShieldDeviceGroupPresentable per FogShieldDeviceGroup for BasePresentableFactory.
 * Each one is tied to the application's selected customer and its shared UberPollingManager.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class FogShieldPresentableFactory(
    private val alarmApplication: AlarmApplication,
    private val params: PresentableParams
) : BasePresentableFactory<FogShieldDeviceGroup, FogShieldDeviceGroupPresentable>(
    alarmApplication,
    params
) {

    /**
     * Uses the params argument rather than the constructor's field. The customer id Int is read at
     * call time, so a later customer change reaches only presentables built after it.
     */
    override fun newPresentable(
        item: FogShieldDeviceGroup,
        params: PresentableParams
    ): FogShieldDeviceGroupPresentable {
        return FogShieldDeviceGroupPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager, item, params
        )
    }
}
