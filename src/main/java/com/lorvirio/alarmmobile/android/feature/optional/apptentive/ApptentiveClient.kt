/*
 * Contract for a feedback client: enable or disable it, set or clear custom person data, and
 * engage an event from a context.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive

import android.content.Context

import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData

interface ApptentiveClient {
    fun setEnabled(isEnable: Boolean)

    fun addCustomPersonData(customData: CustomData)

    fun engage(context: Context?, activity: String)

    fun clearCustomPersonData()
}
