/*
 * Wraps one doorbell call as a Telecom Connection and relays system call events to
 * DoorbellCallHandler by call id. Telecom-driven answers, rejections and aborts report to the
 * handler first and then update the connection state. The FromNotification methods change only the
 * connection state and report nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.content.Context
import android.telecom.Connection
import android.telecom.DisconnectCause
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData

class DoorbellCallConnection private constructor(
    private val context: Context,
    private val data: DoorbellCallData,
    private val callHandler: DoorbellCallHandler,
    private val notificationHandler: DoorbellCallNotificationHandler
) : Connection() {
    companion object {
        fun create(
            context: Context,
            data: DoorbellCallData,
            callHandler: DoorbellCallHandler,
            notificationHandler: DoorbellCallNotificationHandler
        ): DoorbellCallConnection {
            // The application context is stored rather than the caller's, so the connection does
            // not keep a service or activity context alive.
            return DoorbellCallConnection(context.applicationContext, data, callHandler, notificationHandler)
        }
    }

    override fun onShowIncomingCallUi() {
        notificationHandler.postIncomingCallNotification(context, data)
    }

    fun onAnswerFromNotification() {
        setActive()
    }

    override fun onAnswer(videoState: Int) {
        callHandler.onTelecomCallAccepted(context, data.callId)

        setActive()
    }

    fun onRejectFromNotification() {
        setDisconnected(DisconnectCause(DisconnectCause.REJECTED))

        destroy()
    }

    override fun onReject() {
        callHandler.onTelecomCallDeclined(context, data.callId)

        setDisconnected(DisconnectCause(DisconnectCause.REJECTED))

        destroy()
    }

    /**
     * Both overloads ignore their argument and take the same path as onReject(), so the handler is
     * told once per rejection.
     */
    override fun onReject(rejectReason: Int) {
        onReject()
    }

    override fun onReject(replyMessage: String) {
        onReject()
    }

    /**
     * Unlike reject and abort, a local disconnect reports nothing to callHandler, so nothing here
     * removes the call from the handler's list.
     */
    override fun onDisconnect() {
        setDisconnected(DisconnectCause(DisconnectCause.LOCAL))

        destroy()
    }

    override fun onAbort() {
        callHandler.onTelecomCallDeclined(context, data.callId)

        setDisconnected(DisconnectCause(DisconnectCause.CANCELED))

        destroy()
    }
}
