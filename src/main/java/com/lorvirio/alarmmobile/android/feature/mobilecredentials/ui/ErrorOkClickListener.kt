/*
 * Declares a one-method internal callback, handleOkError, that passes its implementer a
 * CredentialsErrorType.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

internal interface ErrorOkClickListener {
    fun handleOkError(credentialsErrorType: CredentialsErrorType)
}
