package com.lorvirio.alarmmobile.android.feature.intercom.ui.model

/**
 * Model object for the incoming intercom call action sheet.
 */
data class VimdIntercomIncomingCallActionSheetModel(val imageUrl: String, val imageDescription: String)
