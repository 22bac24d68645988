/*
 * Wraps access control ReaderItem values as ButterflyMX intercom reader presentables, wiring in
 * the application's selected customer and its polling manager.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class ButterflyMXIntercomReaderPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<ReaderItem, ButterflyMXIntercomReaderPresentable>(
    alarmApplication,
    params
) {
    /**
     * The item parameter is nullable here, unlike in the other factories, and it is forwarded
     * unchecked, so a null reader reaches the presentable constructor as null.
     */
    override fun newPresentable(
        item: ReaderItem?,
        params: PresentableParams
    ): ButterflyMXIntercomReaderPresentable {
        return ButterflyMXIntercomReaderPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
