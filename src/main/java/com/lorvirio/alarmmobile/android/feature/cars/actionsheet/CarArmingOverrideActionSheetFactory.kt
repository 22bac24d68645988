/*
 * Packs the listener tag and request code given at construction into a new Bundle on each
 * createBundle call, for the cars arming override action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.cars.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

/**
 * Creates Cars Arming Override action sheet bundle.
 */
class CarArmingOverrideActionSheetFactory(
        application: AlarmApplication,
        private val listenerTag: String?,
        private val requestCode: Int
) : ActionSheetFactory<CarArmingOverrideClient>(application) {

    public override fun createBundle(): Bundle {
        val bundle = Bundle()
        // A null listenerTag is stored as a null value under TARGET_FRAGMENT.
        bundle.putString("TARGET_FRAGMENT", listenerTag)
        bundle.putInt("REQUEST_CODE", requestCode)
        return bundle
    }
}
