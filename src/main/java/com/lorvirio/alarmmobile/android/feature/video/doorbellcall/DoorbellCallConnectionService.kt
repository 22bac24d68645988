/*
 * Telecom calls this service to build the connection for an incoming doorbell call after
 * DoorbellCallHandler requests one through addNewIncomingCall. It unpacks the DoorbellCallData
 * nested under EXTRA_INCOMING_CALL_EXTRAS, sets up a ringing self-managed VoIP connection and
 * hands it to the handler for later lookup by call id.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData

class DoorbellCallConnectionService : ConnectionService() {
    private val callHandler = DoorbellCallHandler(DoorbellCallNotificationHandler)

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        // Returning null when the extras, the nested bundle or the parsed data is missing means
        // neither a connection nor a handler entry is created.
        val extras = request.extras ?: return null
        val bundle = extras.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS) ?: return null
        val data = DoorbellCallData.fromBundle(bundle) ?: return null
        val connection = DoorbellCallConnection.create(this, data, callHandler, DoorbellCallNotificationHandler)

        connection.apply {
            setRinging()
            setCallerDisplayName(data.deviceName, TelecomManager.PRESENTATION_ALLOWED)
            setConnectionProperties(Connection.PROPERTY_SELF_MANAGED)
            audioModeIsVoip = true
        }

        callHandler.onTelecomConnectionCreated(data, connection)

        return connection
    }
}
