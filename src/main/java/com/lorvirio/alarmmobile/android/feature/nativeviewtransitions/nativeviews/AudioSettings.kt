/*
 * Native view whose fragment to push is an AudioProvisioningFragment, created through newInstance
 * with the flag true.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioProvisioningFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AudioSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return AudioProvisioningFragment.newInstance(true)
    }
}
