package com.lorvirio.alarmmobile.presentation.util

import android.content.Context
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.presentation.R

/**
 * Provides the right message to the user according to the http request error
 */
object HttpRequestFailMessageProvider {

    /**
     * Fetches the right message based on the [HttpException].
     * If the exception contains a specific message, this is the one it will retrieve.
     * If not, the generic one.
     *
     * @param exception [HttpException] from the http request.
     * @param context App's [Context]
     */
    fun getRequestFailedErrorMessage(
        exception: HttpException?,
        context: Context
    ): String {
        // A null exception and an empty server message both lead to the generic text, so a blank
        // server message is never shown.
        return exception?.errorMessage?.serverErrorMessage?.takeIf { it.isNotEmpty() }
            ?: getGenericErrorMessage(context)
    }

    /**
     * Gets the generic error message with the error code appended
     */
    private fun getGenericErrorMessage(context: Context): String {
        // The suffix is added here rather than in the string resource, so it reads the same in
        // every locale.
        return "${context.getString(R.string.alert_dialog_request_failed)} (Error code: 6)"
    }
}
