/*
 * Callback for work to do after the device boots or the app is updated.
 */
package com.lorvirio.alarmmobile.android

interface BootOrAppUpdateCompletedListener {
    fun onBootOrUpdateCompleted()
}
