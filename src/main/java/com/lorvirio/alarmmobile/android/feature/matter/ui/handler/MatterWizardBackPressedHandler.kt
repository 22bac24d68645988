/*
 * Hands each system back press to the given action; passing true makes the callback start enabled.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.handler

import androidx.activity.OnBackPressedCallback

class MatterWizardBackPressedHandler(private val backPressedAction: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        backPressedAction()
    }
}
