/*
 * Holds trees and gallons saved as UiText: formatted numbers or dashes.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText

data class SolarSavingsDataModel(
    val treesSavedValue: UiText,
    val gallonsSavedValue: UiText
)
