/*
 * Callbacks for call connection, call end and in-call alerts; selfId defaults to empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.InCallAlertEnum

interface VoiceCallListener {
  fun onCallConnected()
  fun onCallEnd(isUserInitiated: Boolean)
  fun onInCallAlert(
    icae: InCallAlertEnum,
    selfId: String = ""
  )
}
