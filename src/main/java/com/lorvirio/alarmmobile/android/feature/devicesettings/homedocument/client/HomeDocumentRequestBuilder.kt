/*
 * Supplies a new HomeDocumentSummaryRequest on each call, for the suspending summary client to
 * send.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentSummaryRequest

class HomeDocumentRequestBuilder {
    fun provideHomeDocumentSummaryRequest() = HomeDocumentSummaryRequest()
}
