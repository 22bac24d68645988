/*
 * Native view that never pushes a fragment. Its only action is to switch system through the
 * transitioner for a valid customer id.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class Video(private val customerId: Int) : BaseNativeView() {
    override fun transition(transitioner: NativeViewTransitioner) {
        // Unlike CarLocation, an INVALID_ID does nothing at all here, because there is no fallback
        // to the base transition.
        if (customerId != TransitionToNativeView.INVALID_ID && transitioner != null) {
            transitioner.performTransition(customerId, SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO)
        }
    }

    /**
     * This throws because the transition above never asks for a fragment.
     */
    override fun getFragmentToPush(): AlarmFragment {
        throw UnsupportedOperationException("getFragmentToPush is not supported for ${Video::class.java.name}")
    }
}
