/*
 * Carries the web view URL parsed from the reply; getWebViewUrl returns that field.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

class GetSystemGroupWebViewUrlResponse : SystemGroupResponse() {

    var url: String = ""

    fun getWebViewUrl(): String {
        return url
    }
}
