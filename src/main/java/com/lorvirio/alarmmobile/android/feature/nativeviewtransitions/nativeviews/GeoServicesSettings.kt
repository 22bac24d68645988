/*
 * Native view whose fragment to push is a LocationFragment from its newInstance factory, created
 * anew on each call.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class GeoServicesSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return LocationFragment.newInstance()
    }
}
