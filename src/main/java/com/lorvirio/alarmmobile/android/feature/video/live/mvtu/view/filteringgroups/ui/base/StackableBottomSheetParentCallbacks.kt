/*
 * Watches a fragment manager for detached StackableBottomSheetDialogFragments and runs the detach
 * callback for each one, then the stack-cleared callback only when that sheet has flag 2.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragments that generate StackableBottomSheetDialogFragment
 *  */
class StackableBottomSheetParentCallbacks(
    private val onStackClearedForAction: () -> Unit,
    private val onStackFragmentDetached: () -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)

        // StackableBottomSheetDialogFragment -> callback -> fragment
        if (f is StackableBottomSheetDialogFragment) {
            onStackFragmentDetached.invoke()

            // Runs after the detach callback, and flag 2 is set only by dismissStack.
            if (f.flag == 2) onStackClearedForAction.invoke()
        }
    }
}
