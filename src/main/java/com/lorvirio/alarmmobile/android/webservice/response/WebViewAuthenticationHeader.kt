/*
 * A mutable pair of header name and value, both nullable and null unless set.
 */
package com.lorvirio.alarmmobile.android.webservice.response

data class WebViewAuthenticationHeader(
        var headerKey: String? = null,
        var headerValue: String? = null)
