/*
 * Builds VimdIntercomReaderPresentable objects from ReaderItem values for BasePresentableFactory.
 * It fills in the customer id and polling manager from the application.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class VimdIntercomReaderPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<ReaderItem, VimdIntercomReaderPresentable>(alarmApplication, params) {

    /**
     * Reads selectedCustomerId on each call, so each presentable gets the customer selected at the
     * moment it is created.
     */
    override fun newPresentable(item: ReaderItem, params: PresentableParams): VimdIntercomReaderPresentable {
        return VimdIntercomReaderPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }

}
