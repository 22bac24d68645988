/*
 * Lets a card layout be set as the active overlay card, or cleared with null.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.util

import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout

interface ActiveOverlayCardSetter {
    /**
     * Sets the active overlay card.
     */
    fun setActiveOverlayCard(activeOverlayCard: AlarmCardLayout<*>?)
}
