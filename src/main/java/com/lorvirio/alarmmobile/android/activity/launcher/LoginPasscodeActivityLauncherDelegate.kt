package com.lorvirio.alarmmobile.android.activity.launcher

import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

/**
 * Passcode flow specifically for when passcode is entered during login.
 *
 * The key difference lies in the handling of passcode failure: instead of logging out, the
 * session is cleared.
 */
class LoginPasscodeActivityLauncherDelegate(
        activity: BaseActivity
) : PasscodeActivityLauncherDelegate(activity) {
    /**
     * Only failure is overridden; success and cancellation keep the base behaviour, so cancelling
     * here still exits the app.
     */
    override fun handlePasscodeResultFailure() {
        // clear session
        activity.alarmApplication.clearSession(false)
    }
}
