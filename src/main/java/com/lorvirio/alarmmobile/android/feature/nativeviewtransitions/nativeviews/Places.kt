/*
 * Native view that returns a new PlacesFragment from getFragmentToPush and relies on
 * BaseNativeView for the transition.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class Places : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return PlacesFragment()
    }
}
