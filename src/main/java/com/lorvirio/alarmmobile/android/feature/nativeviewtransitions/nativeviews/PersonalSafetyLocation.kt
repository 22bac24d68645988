/*
 * Native view for personal-safety location. For a valid customer it switches system through the
 * transitioner; otherwise it lets the base transition push a care-recipients fragment, whose
 * version depends on a feature check.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragmentV2
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PersonalSafetyLocation(private val customerId: Int) : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        // Utils.isNewMCProfilePageEnabled is read on every call, so the choice between the V2 and
        // original fragment happens at push time, not at construction.
        return if (Utils.isNewMCProfilePageEnabled()) {
            AmbientCareRecipientsFragmentV2()
        } else {
            AmbientCareRecipientsFragment()
        }
    }

    override fun transition(transitioner: NativeViewTransitioner) {
        // Follows the same rule as CarLocation, with NATIVE_BRIDGE_PERSONAL_SAFETY as the source
        // tag.
        if (customerId != TransitionToNativeView.INVALID_ID) {
            transitioner.performTransition(customerId, SwitchingSystemFrom.NATIVE_BRIDGE_PERSONAL_SAFETY)
        } else {
            super.transition(transitioner)
        }
    }
}
