/*
 * Native view for car location. With a valid customer id it hands off to the transitioner's
 * performTransition; otherwise it falls back to the base transition, which uses a new
 * CarsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner

class CarLocation(private val customerId: Int) : BaseNativeView() {
    override fun getFragmentToPush(): CarsFragment {
        return CarsFragment()
    }

    override fun transition(transitioner: NativeViewTransitioner) {
        // INVALID_ID marks that no customer was given; any other id goes through performTransition
        // tagged NATIVE_BRIDGE_CARS.
        if (customerId != TransitionToNativeView.INVALID_ID) {
            transitioner.performTransition(customerId, SwitchingSystemFrom.NATIVE_BRIDGE_CARS)
        } else {
            super.transition(transitioner)
        }
    }
}
