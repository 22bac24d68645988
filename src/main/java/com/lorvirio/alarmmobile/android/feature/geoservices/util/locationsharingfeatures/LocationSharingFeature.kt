/*
 * Sets out what a location sharing feature provides: a name resource id, an opt-in flag and a
 * fragment to open.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

interface LocationSharingFeature {
    val featureName: Int
    var optedIn: Boolean
    fun buildFragmentToLaunch(optedInFlow: Boolean): AlarmFragment
}
