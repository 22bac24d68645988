package com.lorvirio.alarmmobile.android.activity.launcher

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

/**
 * Passcode flow specifically for when passcode is entered after selecting a widget item.
 *
 * The key difference lies in the handling of passcode cancellation. Cancelling passcode does not
 * exit the app, but shows a toast and finishes the activity.
 */
class WidgetPasscodeActivityLauncherDelegate(
        activity: BaseActivity
) : PasscodeActivityLauncherDelegate(activity) {

    /**
     * Finishes only this activity instead of exiting the app, and requests the toast before
     * finishing.
     */
    override fun handlePasscodeResultCancelled() {
        activity.showToastFromBackground(
                activity.getString(R.string.cancel_add_widget),
                true,
                1
        )
        activity.finish()
    }
}
