/*
 * Card state. Upload defaults to disabled and both counts default to null.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state

data class CardHomeDocumentUiState(
        val uploadEnabled: Boolean = false,
        val documentsCount: Int? = null,
        val expiredCount: Int? = null
)
