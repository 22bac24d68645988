/*
 * Native view that returns a new AppearanceSettingsFragment from getFragmentToPush and keeps no
 * state of its own.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.appearancesettings.view.AppearanceSettingsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AppearanceSettings : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return AppearanceSettingsFragment()
    }
}
