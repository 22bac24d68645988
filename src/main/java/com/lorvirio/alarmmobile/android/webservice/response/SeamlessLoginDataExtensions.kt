/*
 * Converts seamless-login data into a LoginNewResponse by copying its account setup URL, version
 * status, login result, download URL and session token onto a new response.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData

fun SeamlessLoginData.toLoginNewResponse(seamlessLoginToken: String?): LoginNewResponse {
    return LoginNewResponse().apply {
        this.accountSetupUrl = this@toLoginNewResponse.accountSetupUrl
        this.clientVersionStatus = this@toLoginNewResponse.clientVersionStatus
        this.loginResult = this@toLoginNewResponse.loginResult
        this.newVersionDownloadUrl = this@toLoginNewResponse.newVersionDownloadUrl
        // The seamless-login token comes from the caller rather than the receiver, and it may be
        // null.
        this.seamlessLoginToken = seamlessLoginToken
        this.sessionToken = this@toLoginNewResponse.sessionToken
    }
}
