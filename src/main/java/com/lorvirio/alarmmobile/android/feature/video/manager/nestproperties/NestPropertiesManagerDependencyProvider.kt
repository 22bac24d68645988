/*
 * Factory for the Nest properties manager's collaborators, giving one place to substitute them.
 * Each call builds a new object: a request provider, an alarm client with its own
 * RequestProcessor, or an empty future. NestPropertiesManager asks for a new future again after
 * every wait.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class NestPropertiesManagerDependencyProvider {

    fun provideNestPropertiesRequestProvider(application: AlarmApplication): NestPropertiesRequestProvider {
        return NestPropertiesRequestProvider(application)
    }

    fun provideNestPropertiesAlarmClient(
        application: AlarmApplication,
        nestPropertiesRequestProvider: NestPropertiesRequestProvider
    ): NestPropertiesAlarmClientImpl {
        return NestPropertiesAlarmClientImpl(
            nestPropertiesRequestProvider,
            application,
            RequestProcessor()
        )
    }

    fun provideNestPropertiesFuture(): ConcreteFuture<GetNestPropertiesResponse> {
        return ConcreteFuture()
    }
}
