/*
 * Native view whose fragment to push is ActionSetsFragment from its newInstance factory; no state
 * is kept here.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class Scenes : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return ActionSetsFragment.newInstance()
    }
}
