/*
 * Implements NativeViewInterface directly rather than extending BaseNativeView, so it has no
 * fragment to push and carries out the whole transition itself.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner

class SalesforceChat(
    private val customerId: Int,
    private val loginName: String
) : NativeViewInterface {
    override fun transition(transitioner: NativeViewTransitioner) {
        // A valid customer id switches system with the login name attached. INVALID_ID instead
        // clears all fragments by calling removeAllFragments(true).
        if (customerId != TransitionToNativeView.INVALID_ID) {
            transitioner.performTransition(customerId, loginName, SwitchingSystemFrom.SALESFORCE_LIVE_CHAT)
        } else {
            transitioner.removeAllFragments(true)
        }
    }
}
