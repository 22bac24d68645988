/*
 * Native view that pushes a CarsFragment for one car group. The group id is turned into text
 * before it is passed to CarsFragment.newInstance along with both flags.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CarSettings(private val carGroupId: Int, private var showBackArrow: Boolean, private var comingFromFeatureScreen: Boolean) :
    BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return CarsFragment.newInstance(carGroupId.toString(),showBackArrow,comingFromFeatureScreen)
    }
}
