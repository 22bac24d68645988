package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler

import androidx.activity.OnBackPressedCallback

/**
 * An on back pressed handler for the Noonlight setup flow.
 */
class NoonlightBackPressedHandler(private val backPressedAction: () -> Unit) :
    OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so while registered it takes every back press and only
     * backPressedAction runs.
     */
    override fun handleOnBackPressed() {
        backPressedAction()
    }
}
