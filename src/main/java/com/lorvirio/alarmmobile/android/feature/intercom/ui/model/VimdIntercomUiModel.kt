package com.lorvirio.alarmmobile.android.feature.intercom.ui.model

import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable

/**
 * Data model for holding various information around VIMD needed for displaying UI including what
 * state the UI should be in and data around each of the available readers.
 */
data class VimdIntercomUiModel(
    val uiState: VimdIntercomUiStateEnum = VimdIntercomUiStateEnum.EMPTY,
    val readerPresentables: List<VimdIntercomReaderPresentable> = emptyList(),
    val pollingBuzzOpenReaderIds: List<Int> = emptyList()
)
