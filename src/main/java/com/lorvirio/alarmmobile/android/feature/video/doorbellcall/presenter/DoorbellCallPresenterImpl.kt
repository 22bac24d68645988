/*
 * Turns the user's actions on a doorbell call screen into broadcasts that carry the call's id,
 * then closes the hosting activity through the view. Declining sends its broadcast at once.
 * Accepting first checks the keyguard. When the device is locked, the view is asked to dismiss it,
 * and only a successful dismissal leads back into onKeyguardDismissed, which sends the accept
 * broadcast.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.presenter

import android.app.KeyguardManager

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.DoorbellCallIntentFactory
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.view.DoorbellCallView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DoorbellCallPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val data: DoorbellCallData,
    private val intentFactory: DoorbellCallIntentFactory,
) : AlarmPresenterImpl<DoorbellCallView, AlarmNoClient>(
    application,
    msaManager,
    requestProcessor
), DoorbellCallPresenter {

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // If no view is attached at this point, the device name is not set.
        view?.setDeviceName(data.deviceName)
    }

    override fun onCallAccepted() {
        val keyguardManager =
            ContextCompat.getSystemService(mAlarmApplication.context, KeyguardManager::class.java)
        // Comparing with true makes a null KeyguardManager count as unlocked, so the call is
        // accepted straight away.
        if (keyguardManager?.isKeyguardLocked == true) {
            view?.requestDismissKeyguard()
        } else {
            onKeyguardDismissed()
        }
    }

    override fun onCallDeclined() {
        // Sends the decline broadcast for this call id, then asks the view, if one is attached, to
        // close its activity.
        mAlarmApplication.context.sendBroadcast(intentFactory.declineCallIntent(mAlarmApplication.context, data.callId))
        view?.finish()
    }

    /**
     * Reached either directly from onCallAccepted when the device is unlocked, or from the view
     * after a successful keyguard dismissal. In the shown code, this is the only place the accept
     * broadcast is sent.
     */
    override fun onKeyguardDismissed() {
        mAlarmApplication.context.sendBroadcast(intentFactory.acceptCallIntent(mAlarmApplication.context, data.callId))
        view?.finish()
    }
}
