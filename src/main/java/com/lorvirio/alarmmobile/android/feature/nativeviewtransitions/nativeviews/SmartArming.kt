/*
 * Native view that needs a Context only to resolve the smart_arming_title string, which is then
 * handed to SmartArmingFragment.newInstance. The string is read each time the fragment is
 * requested.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SmartArming(private val context: Context) : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return SmartArmingFragment.newInstance(context.getString(R.string.smart_arming_title))
    }
}
