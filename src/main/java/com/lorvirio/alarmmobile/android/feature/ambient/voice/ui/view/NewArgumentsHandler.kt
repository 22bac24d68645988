package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.os.Bundle

/**
 * A view with this interface will receive updates from the AlarmMobile application when it
 * receives new arguments from the calling activity.
 */
interface NewArgumentsHandler {
    /**
     * Called with the new Bundle each time fresh arguments arrive.
     */
    fun onNewArgumentsHandler(arguments: Bundle?)
}
