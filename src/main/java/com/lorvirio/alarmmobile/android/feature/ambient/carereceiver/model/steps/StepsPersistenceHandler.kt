/*
 * Writes a steps record to preferences when it receives a SAVE_STEPS_ACTION message, running on
 * the thread of the given looper.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter

class StepsPersistenceHandler(looper: Looper, private val ambientPreferencesAdapter: AmbientPreferencesAdapter?) :
    Handler(looper) {

    companion object {
        const val SAVE_STEPS_ACTION = 1
    }

    override fun handleMessage(msg: Message) {
        if ((msg.what == SAVE_STEPS_ACTION) && (ambientPreferencesAdapter != null)) {
            // msg.obj must be a SharedPreferenceStepsRecord, or the cast throws.
            ambientPreferencesAdapter.saveStepsRecord(msg.obj as SharedPreferenceStepsRecord)
        }
    }
}
