/*
 * Groups the title, size-specific description and request-code models into one value for
 * configuring a widget.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

data class SafetyButtonWidgetUiModel(
    val titleResModel: SafetyButtonWidgetTitleResModel,
    val descriptionResModel: SafetyButtonWidgetDescriptionResModel,
    val pendingIntentModel: SafetyButtonWidgetPendingIntentModel,
)
