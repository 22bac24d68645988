/*
 * Tracks active doorbell calls and routes each one either through Telecom or through a plain
 * notification. onIncomingCall picks the path. On the plain path the call is stored at once; on
 * the Telecom path it is stored only when the connection service reports through
 * onTelecomConnectionCreated. Accept, decline and disconnect find calls by callId, dismiss the
 * notification where relevant, launch the stream on accept and drop finished calls from a list
 * shared by every instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCall
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DoorbellCallHandler(
    private val notificationHandler: DoorbellCallNotificationHandler
) {
    companion object {
        /**
         * The list lives in the companion and every access is synchronized, so receivers and the
         * connection service, which may run on different threads, share one set of calls. Lookups
         * by callId take the first match.
         */
        private val calls = ArrayList<DoorbellCall>()

        private fun getCall(callId: String) = synchronized(calls) { calls.find { it.data.callId == callId } }
        private fun addCall(call: DoorbellCall) = synchronized(calls) { calls.add(call) }
        private fun removeCall(callId: String) = synchronized(calls) { calls.removeIf { it.data.callId == callId } }
    }

    fun onIncomingCall(context: Context, data: DoorbellCallData) {
        val applicationContext = context.applicationContext
        // FEATURE_TELECOM is checked only from API 34 up. On older releases Telecom is assumed
        // present, and only a missing TelecomManager sends the call down the notification path.
        val isTelecomAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELECOM)
        } else {
            true
        }
        val telecomManager = applicationContext.getSystemService(TelecomManager::class.java)

        if (!isTelecomAvailable || telecomManager == null) {
            BaseLogger.d("Telecom framework not available, posting doorbell call notification ${data.callId}")

            val call = DoorbellCall.Plain(data)

            notificationHandler.postIncomingCallNotification(applicationContext, data)

            addCall(call)
        } else {
            BaseLogger.d("Adding incoming doorbell call to Telecom ${data.callId}")

            val phoneAccountHandle = getPhoneAccountHandle(applicationContext, telecomManager)
            val extras = bundleOf(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS to data.toBundle())

            // No call is stored here. It is added once Telecom creates the connection, so an
            // accept by id before then finds nothing.
            telecomManager.addNewIncomingCall(phoneAccountHandle, extras)
        }
    }

    fun onAcceptCall(context: Context, callId: String) {
        BaseLogger.d("Accepted doorbell call $callId")

        // The notification is dismissed before the lookup, so it goes away even for an unknown id,
        // which then returns without launching anything.
        notificationHandler.dismissIncomingCallNotification(context)

        val call = getCall(callId) ?: return

        launchDoorbellStreamActivity(context, call.data)

        call.onAccept()
    }

    fun onDeclineCall(context: Context, callId: String) {
        BaseLogger.d("Declined doorbell call $callId")

        notificationHandler.dismissIncomingCallNotification(context)

        val call = getCall(callId)

        call?.onDecline()

        // Removal runs whether or not the call was found. For example, with calls a and b stored,
        // declining a removes only a, and declining c changes nothing.
        removeCall(callId)
    }

    fun disconnectCall(callId: String) {
        BaseLogger.d("Disconnected doorbell call $callId")

        val call = getCall(callId)

        call?.onDisconnect()

        removeCall(callId)
    }

    fun onTelecomConnectionCreated(data: DoorbellCallData, connection: DoorbellCallConnection) {
        BaseLogger.d("Doorbell call connection created by Telecom ${data.callId}")

        val call = DoorbellCall.Telecom(data, connection)

        addCall(call)
    }

    fun onTelecomCallAccepted(context: Context, callId: String) {
        BaseLogger.d("Doorbell call accepted by Telecom $callId")

        notificationHandler.dismissIncomingCallNotification(context)

        // This path does not remove the call, so it stays listed until a decline or disconnectCall
        // removes it.
        val call = getCall(callId) ?: return

        launchDoorbellStreamActivity(context, call.data)
    }

    fun onTelecomCallDeclined(context: Context, callId: String) {
        BaseLogger.d("Doorbell call rejected by Telecom $callId")

        notificationHandler.dismissIncomingCallNotification(context)

        // Unlike onDeclineCall, this does not invoke call.onDecline; the connection sets itself
        // disconnected after this returns.
        removeCall(callId)
    }

    private fun launchDoorbellStreamActivity(context: Context, data: DoorbellCallData) {
        // 10 tells LoginActivity to open the doorbell stream after login
        val intent = Intent(context, LoginActivity::class.java)
            .putExtra("ACTIVITY_TO_LAUNCH", 10)
            .putExtra("EXTRA_CALL_GUID", data.callId)
            .putExtra("EXTRA_DEVICE_ID", data.deviceId)
            .putExtra("CUSTOMER_ID", data.customerId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The new-task flag is needed because the context may be an application or receiver
        // context, not an activity.
        context.startActivity(intent)
    }

    private fun getPhoneAccountHandle(context: Context, telecomManager: TelecomManager): PhoneAccountHandle {
        val handle = PhoneAccountHandle(
            ComponentName(context, DoorbellCallConnectionService::class.java),
            "Doorbell Call ID"
        )

        registerPhoneAccountIfNecessary(context, handle, telecomManager)

        return handle
    }

    private fun registerPhoneAccountIfNecessary(
        context: Context,
        handle: PhoneAccountHandle,
        telecomManager: TelecomManager
    ) {
        // The registered-accounts lookup runs only when READ_PHONE_STATE is granted. Without that
        // permission, the account is registered again on each Telecom call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val registered = telecomManager.selfManagedPhoneAccounts.any { it == handle }

            if (registered) {
                return
            }
        }

        val account = PhoneAccount.Builder(handle, context.getString(R.string.app_name))
            .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
            .build()

        telecomManager.registerPhoneAccount(account)
    }
}
