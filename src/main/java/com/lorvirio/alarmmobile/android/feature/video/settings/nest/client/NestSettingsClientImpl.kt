/*
 * Runs Nest structure and membership lookups on a background executor, checking first whether Nest
 * properties are available. When they are missing, the listener gets a default answer directly and
 * the API client is not called. Both requests share one executor, so shutDown ends both.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.nest.client

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSettingsClientListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Concrete implementation of NestSettingsClient, to send Nest requests via Executor.
 */
class NestSettingsClientImpl(
    private val listener: NestSettingsClientListener,
    private val executor: ExecutorService = Executors.newCachedThreadPool()
) : NestSettingsClient {

    override fun doGetStructureRequest(
        nestPropertiesManager: INestPropertiesManager,
        nestApiClient: NestApiClient
    ) {
        // The properties lookup and any listener callback run on an executor thread, not on the
        // caller's thread.
        executor.execute {
            if (nestPropertiesManager.getNestPropertiesAsync() == null) {
                listener.onStructureIdReceived("")
            } else {
                nestApiClient.doGetStructureRequest()
            }
        }
    }

    override fun doPostMembershipRequest(
        nestPropertiesManager: INestPropertiesManager,
        nestApiClient: NestApiClient,
        structureId: String
    ) {
        executor.execute {
            if (nestPropertiesManager.getNestPropertiesAsync() == null) {
                listener.onCheckMembershipReceived(false, false)
            } else {
                // The membership check wraps a freshly constructed CameraListItem rather than a
                // camera passed in by the caller.
                nestApiClient.doPostMembershipRequest(CameraMemberModel(CameraListItem()), structureId)
            }
        }
    }

    /**
     * Requests already queued still finish, but the executor rejects any request made after this
     * call.
     */
    override fun shutDown() {
        executor.shutdown()
    }
}
