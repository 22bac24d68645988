/*
 * Maps a numeric login failure reason to a LoginErrorModel holding the message to show.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model

import com.lorvirio.alarmmobile.android.R

class LoginModelFactory {

    /**
     * For example, reason 4 gives login_dialog_bad_credentials, while 0 or any unlisted code falls
     * back to login_dialog_error.
     */
    fun getLoginErrorModel(loginFailureReason: Int): LoginErrorModel {
        // 1: bad password, 4: bad credentials, anything else: generic error
        val errorMsgResId = when(loginFailureReason) {
            1 -> R.string.passcode_login_dialog_bad_credentials
            4 -> R.string.login_dialog_bad_credentials
            else -> R.string.login_dialog_error
        }
        return LoginErrorModel(
            errorMsgResId
        )
    }
}
