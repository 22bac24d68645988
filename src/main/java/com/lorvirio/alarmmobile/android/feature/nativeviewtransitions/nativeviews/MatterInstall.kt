package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.matter.ui.activity.MatterCommissioningWizardActivity
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Open Matter installation screen
 */
class MatterInstall(
    private val context: Context
) : BaseNativeView() {
    override fun transition(transitioner: NativeViewTransitioner) {
        // MatterInstall doesn't open a fragment. Instead, it directly launches
        // another activity; therefore, it has to override transition() rather
        // than getFragmentToPush().
        val intent = Intent(context, MatterCommissioningWizardActivity::class.java)
        // The Context given at construction builds the intent, so it must still be usable when
        // transition runs.
        transitioner.startActivity(intent)
    }

    /**
     * Any caller that goes through getFragmentToPush for this view gets an
     * UnsupportedOperationException.
     */
    override fun getFragmentToPush(): AlarmFragment {
        // Unsupported; see above
        throw UnsupportedOperationException("MatterInstall launches an activity rather than pushing a fragment.")
    }
}
