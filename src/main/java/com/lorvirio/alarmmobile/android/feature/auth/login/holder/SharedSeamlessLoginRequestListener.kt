/*
 * A process-wide holder for one seamless login listener. It is null until set, and each assignment
 * replaces it.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login.holder

import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener

object SharedSeamlessLoginRequestListener {
    var listener: SeamlessLoginRequestListener? = null
}
