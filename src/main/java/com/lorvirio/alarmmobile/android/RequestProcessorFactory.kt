/*
 * Builds request processors that all share one context, server URL and client. There are two
 * synchronous legacy variants, one of which also gets a preferences adapter, and one asynchronous
 * processor with a logger.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context

import com.lorvirio.alarmmobile.android.database.RequestPreferencesAdapter
import com.lorvirio.alarmmobile.android.webservice.OffSiteRequestProcessorImpl
import com.lorvirio.alarmmobile.core.util.TimberLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.LegacyRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient

class RequestProcessorFactory(
    private val context: Context,
    private val serverUrl: String,
    private val requestProcessorClient: RequestProcessorClient
) {

    /**
     * Each call creates a new preferences adapter and off-site processor from the context; nothing
     * is cached between calls.
     */
    fun buildSyncRequestProcessor(): IRequestProcessor {
        return LegacyRequestProcessor(
            serverUrl,
            requestProcessorClient,
            RequestPreferencesAdapter(context),
            OffSiteRequestProcessorImpl(context)
        )
    }

    /**
     * Same as the sync variant, but without the preferences adapter.
     */
    fun buildGeoSyncRequestProcessor(): IRequestProcessor {
        return LegacyRequestProcessor(
            serverUrl,
            requestProcessorClient,
            OffSiteRequestProcessorImpl(context)
        )
    }

    /**
     * Built through RequestProcessor.newInstance with async requests enabled and a new
     * TimberLogger.
     */
    fun buildAsyncRequestProcessor(): IRequestProcessor {
        return RequestProcessor.newInstance(
            serverUrl,
            requestProcessorClient,
            OffSiteRequestProcessorImpl(context),
            enableAsyncRequests = true,
            logger = TimberLogger()
        )
    }
}
