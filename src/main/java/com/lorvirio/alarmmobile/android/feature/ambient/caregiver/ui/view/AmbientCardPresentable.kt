package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem

/**
 * Object that bundles two [AmbientCardItem]s that will be used to update a double one view.
 *
 * @property leftItem Data that will be used to update the user info in the left,
 * it can't be null.
 * @property rightItem Data that will be used to update the user info in the right,
 * it can be null.
 */
data class AmbientCardPresentable(val leftItem: AmbientCardItem, var rightItem: AmbientCardItem?)
