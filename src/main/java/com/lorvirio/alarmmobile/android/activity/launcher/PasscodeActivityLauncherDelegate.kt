package com.lorvirio.alarmmobile.android.activity.launcher

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

/**
 * Handles the lifecycle of launching passcode screens and their associated results.
 */
open class PasscodeActivityLauncherDelegate(
        protected val activity: BaseActivity
) {
    /**
     * Registered while the delegate is constructed, because AndroidX only allows
     * registerForActivityResult before the activity is started; creating the delegate later
     * throws.
     */
    private val passcodeResultLauncher: ActivityResultLauncher<Intent> = activity
            .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handlePasscodeActivityResult(it.resultCode)
            }

    /**
     * Handles the various passcode result scenarios and how to handle them.
     */
    private fun handlePasscodeActivityResult(resultCode: Int) {
        BaseLogger.v("handlePasscodeActivityResult resultCode=$resultCode")
        // 10 = success, 12 = cancelled, 13 = failure
        when (resultCode) {
            // Only these three codes act. Any other code, such as the platform's RESULT_OK (-1) or
            // RESULT_CANCELED (0), is ignored.
            10 -> handlePasscodeResultSuccess()
            12 -> handlePasscodeResultCancelled()
            13 -> handlePasscodeResultFailure()
            else -> { /* No Op */ }
        }
    }

    /**
     * Pass the provided intent off to the previously registered activity result call back so that we
     * can handle the passcode result codes and react accordingly.
     */
    fun launch(intent: Intent) {
        activity.launchActivitySafely(passcodeResultLauncher, intent)
    }

    /**
     * Private and not open, so every subclass hands success straight to the activity.
     */
    private fun handlePasscodeResultSuccess() {
        activity.handlePasscodeResultSuccess()
    }

    /**
     * Open so a subclass can replace the logout; the login flow clears the session instead.
     */
    open protected fun handlePasscodeResultFailure() {
        activity.logout()
    }

    open protected fun handlePasscodeResultCancelled() {
        activity.exitApp()
    }
}
