/*
 * Open base for repository providers, which hands out a newly built RequestProcessor as an
 * IRequestProcessor on every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

open class BaseRepositoryDependencyProvider {

    fun provideRequestProcessor(): IRequestProcessor {
        return RequestProcessor()
    }
}
