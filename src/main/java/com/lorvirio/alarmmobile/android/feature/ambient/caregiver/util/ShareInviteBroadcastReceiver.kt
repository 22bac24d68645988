package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

/**
 * Runs the "copy invite link" action of the share sheet: the invite URL sent in EXTRA_TEXT goes to the clipboard.
 * A broadcast without the extra copies nothing.
 */
class ShareInviteBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val inviteUrl = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboardManager.setPrimaryClip(ClipData.newPlainText(inviteUrl, inviteUrl))
    }
}
