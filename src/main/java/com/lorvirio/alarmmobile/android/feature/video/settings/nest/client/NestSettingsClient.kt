package com.lorvirio.alarmmobile.android.feature.video.settings.nest.client

import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient

/**
 * Interface for sending requests to Nest through an ExecutorService
 */
interface NestSettingsClient {
    /**
     * Retrieves general data pertaining to the Nest account
     */
    fun doGetStructureRequest(
        nestPropertiesManager: INestPropertiesManager,
        nestApiClient: NestApiClient
    )

    /**
     * Checks to see if a given camera is a member of a given structureId
     */
    fun doPostMembershipRequest(
        nestPropertiesManager: INestPropertiesManager,
        nestApiClient: NestApiClient,
        structureId: String
    )

    /**
     * Shuts down the executor. Should be called when network calls are not needed.
     */
    fun shutDown()
}
