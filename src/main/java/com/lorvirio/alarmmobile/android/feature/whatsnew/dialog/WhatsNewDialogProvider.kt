package com.lorvirio.alarmmobile.android.feature.whatsnew.dialog

/**
 * Implementations decide how and where the What's New dialog is shown.
 */
interface WhatsNewDialogProvider {
    /**
     * Shows the What's New fragment dialog.
     */
    fun showWhatsNewFragmentDialog(customerOnly: Boolean, developerOnly: Boolean)
}
