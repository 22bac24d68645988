/*
 * Contract for an overlay view that its adapter can show, hide and refresh.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.view.View

interface CardOverlay {
    fun getView(): View

    fun hide()

    fun show()

    fun update()

    fun updateButtons()

    fun setCardOverlayAdapter(cardOverlayAdapter: CardOverlayAdapter)
}
