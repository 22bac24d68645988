/*
 * Builds every Intent the voice-call feature uses, so senders share one set of action strings and
 * extra keys. The first group targets VoiceCallService and covers outgoing calls, ending a call
 * and the incoming-invite lifecycle (new, cancelled, accepted, rejected, or arriving while logged
 * out). The second group targets VoiceCallActivity and adds task flags so the call screen can be
 * opened from outside an Activity. Whatever receives these intents must match these literal
 * strings exactly.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.common

import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallService
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.activity.VoiceCallActivity
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite

class VoiceIntentProvider {
    /**
     * The callee id travels as a string extra under CALLEE_ID_EXTRA. The action text
     * ACTION_START_CALL is also used by getStartCallActivityIntent, so the target component, not
     * the action, tells the two apart.
     */
    fun getStartCallServiceAction(context: Context, calleeId: String): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_START_CALL"
        intent.putExtra("CALLEE_ID_EXTRA", calleeId)
        return intent
    }

    fun getEndCallServiceAction(context: Context): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_END_CALL"
        return intent
    }

    /**
     * The invite is attached under INCOMING_CALL_INVITE_EXTRA, the same key
     * getIncomingCallWhileSessionExpiredServiceAction uses, so a receiver can read it the same way
     * for both actions.
     */
    fun getNewIncomingCallServiceAction(context: Context, callInvite: CallInvite): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_INCOMING_CALL"
        intent.putExtra("INCOMING_CALL_INVITE_EXTRA", callInvite)
        return intent
    }

    fun getCancelledIncomingCallServiceAction(
        context: Context,
        invite: CancelledCallInvite,
    ): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_CANCEL_INCOMING_CALL"
        intent.putExtra("CANCELLED_CALL_INVITE_EXTRA", invite)
        return intent
    }

    fun getAcceptIncomingCallServiceAction(context: Context): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_ACCEPT_INCOMING_CALL"
        return intent
    }

    fun getRejectIncomingCallServiceAction(context: Context): Intent {
        val intent = Intent(context, VoiceCallService::class.java)
        intent.action = "ACTION_REJECT_INCOMING_CALL"
        return intent
    }

    /**
     * Differs from getNewIncomingCallServiceAction only in its action, which lets the service
     * handle an invite that arrives while no user is logged in.
     */
    fun getIncomingCallWhileSessionExpiredServiceAction(
        context: Context,
        invite: CallInvite,
    ): Intent {
        return Intent(context, VoiceCallService::class.java).apply {
            action = "ACTION_INCOMING_CALL_WHILE_SESSION_EXPIRED"
            putExtra("INCOMING_CALL_INVITE_EXTRA", invite)
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
     * such as a service. FLAG_ACTIVITY_CLEAR_TOP reuses an existing VoiceCallActivity and drops
     * whatever sits above it instead of stacking a second copy.
     */
    fun getStartCallActivityIntent(context: Context): Intent {
        val intent = Intent(context, VoiceCallActivity::class.java)
        intent.action = "ACTION_START_CALL"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun getReturnToCallScreenIntent(context: Context): Intent {
        val intent = Intent(context, VoiceCallActivity::class.java)
        intent.action = "ACTION_RETURN_TO_CALL_SCREEN"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun getIncomingCallActivityIntent(
        context: Context,
        withMicPermissionRequest: Boolean = false,
    ): Intent {
        val intent = Intent(context, VoiceCallActivity::class.java)
        // Passing true gives ACTION_INCOMING_CALL_WITH_MIC_PERMISSION_REQUEST. The default false
        // gives plain ACTION_INCOMING_CALL, which is the same text the service's incoming-call
        // action uses.
        intent.action =
            if (withMicPermissionRequest)
                "ACTION_INCOMING_CALL_WITH_MIC_PERMISSION_REQUEST"
        else
            "ACTION_INCOMING_CALL"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun getAcceptIncomingCallActivityIntent(context: Context): Intent {
        val intent = Intent(context, VoiceCallActivity::class.java)
        intent.action = "ACTION_ACCEPT_INCOMING_CALL"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    companion object
}
