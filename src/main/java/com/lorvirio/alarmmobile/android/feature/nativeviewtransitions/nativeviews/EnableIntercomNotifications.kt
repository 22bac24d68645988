/*
 * Native view that returns IntercomEnrollmentNotificationsFragment.newInstance(false) from
 * getFragmentToPush and holds no state, so every call builds a new fragment.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment.IntercomEnrollmentNotificationsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Open Intercom enable notifications screen
 */
class EnableIntercomNotifications : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return IntercomEnrollmentNotificationsFragment.newInstance(false)
    }
}
