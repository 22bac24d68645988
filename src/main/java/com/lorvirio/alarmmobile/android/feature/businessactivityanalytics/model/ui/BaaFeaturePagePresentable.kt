/*
 * Groups a page's optional card group with its optional info message type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

data class BaaFeaturePagePresentable(
    val cardGroup: BaaCardGroupPresentable?,
    val infoMessageType: BaaRuleInfoMessageTypePresentable?
)
