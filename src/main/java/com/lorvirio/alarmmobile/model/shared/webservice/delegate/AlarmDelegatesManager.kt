/*
 * Keeps a registry of alarm delegates and broadcasts actions to them. Registration must happen on
 * the main thread, which assertMainThread checks. Broadcasts are always posted to the main looper,
 * so they run later even when called from the main thread.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.util.thread.assertMainThread

object AlarmDelegatesManager {

    /**
     * The set has no locking: add, remove and the posted loop all run on the main thread. Adding
     * the same delegate twice keeps one entry.
     */
    private val alarmDelegates by lazy { HashSet<AlarmDelegate>() }

    fun addAlarmDelegate(delegate: AlarmDelegate) {
        assertMainThread()
        alarmDelegates.add(delegate)
    }

    fun removeAlarmDelegate(delegate: AlarmDelegate) {
        assertMainThread()
        alarmDelegates.remove(delegate)
    }

    fun performActionOnAlarmDelegates(action: AlarmDelegate.() -> Unit) {
        Handler(Looper.getMainLooper()).post {
            // Iterates a copy, so an action that adds or removes delegates does not disturb the
            // loop or throw a ConcurrentModificationException.
            for (delegate in alarmDelegates.toSet()) {
                delegate.action()
            }
        }
    }

    fun notifyAccountSetup(seamlessLoginData: SeamlessLoginData) {
        performActionOnAlarmDelegates { notifyAccountSetupRequired(seamlessLoginData) }
    }
}
