/*
 * Presenter for car screens that need no data: every update is ignored, and its client is an
 * AlarmNoClientImpl created on first access through a lazy delegate.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarScreen
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmCarNoPresenter(override val screen: AlarmCarScreen) : AlarmCarPresenter<AlarmCarScreen, AlarmClient> {

    private val clientDelegate = lazy { AlarmNoClientImpl() }
    /**
     * The first read normally comes from onCreateCalled, which builds the client at that point.
     */
    override val client: AlarmClient by clientDelegate

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // nothing to update
    }
}
