/*
 * Implements the client as one object holding two flags. setEnabled only stores its argument in
 * the private flag, the public interaction flag starts false and is writable from outside, and
 * every other method, register included, has an empty body that ignores its arguments.
 */
package com.lorvirio.alarmmobile.optional

import android.app.Application
import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData

@Suppress("EmptyFunctionBlock")
object ApptentiveClientImpl : ApptentiveClient {

    private var isEnabled = false
    var currentActivityAllowsApptentiveInteractions = false

    override fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    fun register(application: Application, apptentiveKey: String, apptentiveSignature: String) { }

    override fun engage(context: Context?, event: String) {}

    @Synchronized
    override fun clearCustomPersonData() { }

    override fun addCustomPersonData(customData: CustomData) { }
}
