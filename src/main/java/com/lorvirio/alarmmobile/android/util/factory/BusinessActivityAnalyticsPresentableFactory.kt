/*
 * Turns each BaaCardGroup into a dashboard BusinessActivityAnalyticsPresentable, handing the
 * application and default params to the base factory.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class BusinessActivityAnalyticsPresentableFactory (
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<BaaCardGroup, BusinessActivityAnalyticsPresentable>(alarmApplication, params) {
    override fun newPresentable(
        item: BaaCardGroup,
        params: PresentableParams
    ): BusinessActivityAnalyticsPresentable {
        // The customer id is read from the application's selected customer at call time, not from
        // the card group, and unlike the device factories no polling manager is passed.
        return BusinessActivityAnalyticsPresentable(
            mAlarmApplication.selectedCustomerId, item, params
        )
    }
}
