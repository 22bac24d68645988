/*
 * Native view that supplies a freshly constructed NestSettingsFragment as its fragment to push; it
 * takes no arguments and holds no state.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.settings.nest.view.NestSettingsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NestVideoSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return NestSettingsFragment()
    }
}
