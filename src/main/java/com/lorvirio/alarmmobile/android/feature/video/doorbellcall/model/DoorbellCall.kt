/*
 * Wraps a doorbell call together with the actions a user can take on it. Telecom forwards accept,
 * decline and disconnect to its DoorbellCallConnection. Plain carries the same data but ignores
 * all three, so callers can treat both kinds alike.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model

import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.DoorbellCallConnection

internal sealed class DoorbellCall {
    abstract val data: DoorbellCallData
    abstract fun onAccept()
    abstract fun onDecline()
    abstract fun onDisconnect()

    class Telecom(override val data: DoorbellCallData, private val connection: DoorbellCallConnection) : DoorbellCall() {
        override fun onAccept() {
            connection.onAnswerFromNotification()
        }

        override fun onDecline() {
            connection.onRejectFromNotification()
        }

        override fun onDisconnect() {
            connection.onDisconnect()
        }
    }

    class Plain(override val data: DoorbellCallData) : DoorbellCall() {
        override fun onAccept() {
        }

        override fun onDecline() {
        }

        override fun onDisconnect() {
        }
    }
}
