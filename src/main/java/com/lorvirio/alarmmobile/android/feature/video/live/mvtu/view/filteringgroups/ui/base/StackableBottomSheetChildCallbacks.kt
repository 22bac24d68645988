package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Registered by a StackableBottomSheetDialogFragment on its child fragment manager. While a
 * stacked sheet is open on top of it, the sheet is collapsed out of view; when that sheet goes
 * away the sheet is expanded again, or, if the stacked sheet was dismissed with dismissStack
 * (flag 2), the whole stack is dismissed with it.
 */
class StackableBottomSheetChildCallbacks(
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit?,
    private val onDismissStack: () -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        if (f is StackableBottomSheetDialogFragment) {
            onCollapse.invoke()
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        if (f is StackableBottomSheetDialogFragment) {
            if (f.flag == 2) onDismissStack.invoke() else onExpand.invoke()
        }
    }
}
