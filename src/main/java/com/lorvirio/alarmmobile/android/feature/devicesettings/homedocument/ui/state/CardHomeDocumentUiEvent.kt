/*
 * One-off events for the home document card: open the intro or settings, or start or stop metric
 * reporting.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state

sealed class CardHomeDocumentUiEvent {
    data object LaunchIntro : CardHomeDocumentUiEvent()
    data object LaunchSettings : CardHomeDocumentUiEvent()
    data object StartMetricReporting : CardHomeDocumentUiEvent()
    data object StopMetricReporting : CardHomeDocumentUiEvent()
}
