/*
 * Native view that returns a newly constructed ShortcutsFragment from getFragmentToPush;
 * BaseNativeView handles the rest of the transition.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment.ShortcutsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class Shortcuts : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return ShortcutsFragment()
    }
}
