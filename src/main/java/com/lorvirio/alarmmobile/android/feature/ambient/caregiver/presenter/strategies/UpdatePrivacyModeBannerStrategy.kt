/*
 * Shows or hides the view's privacy mode banner based on the device properties carried by the
 * strategy model.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdatePrivacyModeBannerStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum

internal class UpdatePrivacyModeBannerStrategy(private val view: AmbientCareGiverLocationHistoryView?) : SimpleStrategyWithArgs<UpdatePrivacyModeBannerStrategyModel>() {

    override fun execute() {
        // Only the exact value "1" counts as on; null properties, a missing PrivacyMode entry or
        // any other value give false, which hides the banner.
        val isPrivacyMode = strategyModel.properties?.find {
            it.property == AmbientDevicePropertyEnum.PrivacyMode
        }?.value == "1"

        // With no view or no banner actions, neither call runs.
        with(this.view?.getPrivacyModeBannerViewActions()) {
            if (isPrivacyMode) {
                this?.showBanner()
            } else {
                this?.hideBanner()
            }
        }
    }
}
