/*
 * Native view that returns a newly constructed NamiInstallationGuideFragment from
 * getFragmentToPush and leaves the transition itself to BaseNativeView.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.nami.ui.fragment.NamiInstallationGuideFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NamiInstall : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return NamiInstallationGuideFragment()
    }
}
