package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.app.Activity

import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Interface for a view that allows requesting microphone permissions and showing/receiving click events
 */
interface MicrophoneRequestView : DialogListener, DialogDisplayer {
    /**
     * The host Activity, since Android permission requests need an Activity rather than a view.
     */
    fun getActivity() : Activity?
}
