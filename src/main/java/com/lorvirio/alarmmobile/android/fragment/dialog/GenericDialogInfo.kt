package com.lorvirio.alarmmobile.android.fragment.dialog

import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Holds the listener and request code of a dialog.
 */
data class GenericDialogInfo(
    val listener: DialogListener,
    val requestCode: Int
)
