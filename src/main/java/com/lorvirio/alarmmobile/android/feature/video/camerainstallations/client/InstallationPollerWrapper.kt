/*
 * Base for installation pollers. It owns an AlarmClientPoller that calls back into this object,
 * and each subclass decides which requests belong to it. Call attachClientAndHandler before
 * anything reads configureClient, because that field is lateinit; the same call gives the poller
 * its handler.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import android.os.Handler
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

abstract class InstallationPollerWrapper(
    protected val sharedInstallingCamerasHelper: SharedInstallingCamerasHelper
) : AlarmClientPoller.ClientPollerBehavior {
    val poller: AlarmClientPoller = AlarmClientPoller(this)
    protected lateinit var configureClient: ConfigureCameraClient

    /**
     * When retries run out, only an associated request is marked hasRetried; a null request is
     * skipped by the safe call.
     */
    override fun <T : BaseRequest<*>?> onMaxRetriesReached(request: T) {
        if (isAssociatedRequest(request)) {
            request?.hasRetried = true
        }
    }

    abstract fun <T : BaseRequest<*>?> isAssociatedRequest(request: T): Boolean

    fun attachClientAndHandler(configureClient: ConfigureCameraClient, handler: Handler) {
        this.configureClient = configureClient
        poller.setHandler(handler)
    }
}
