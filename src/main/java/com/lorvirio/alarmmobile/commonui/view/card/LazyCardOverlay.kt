/*
 * Delays building a CardOverlayView until a CardOverlay method first needs it, then passes every
 * call on to that single instance.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * This Class is used to lazily inflate the CardOverlay when given a layout
 */
class LazyCardOverlay(private val context: Context, private val parentView: ViewGroup) :
    CardOverlay {
    /**
     * Created on first access, starting GONE and added to parentView once; later calls reuse the
     * same view.
     */
    private val cardOverlay: CardOverlayView by lazy {
        CardOverlayView(context).apply {
            visibility = View.GONE
            parentView.addView(this)
        }
    }

    override fun getView(): View {
        return this.cardOverlay
    }

    override fun show() {
        this.cardOverlay.show()
    }

    override fun hide() {
        this.cardOverlay.hide()
    }

    override fun update() {
        this.cardOverlay.update()
    }

    override fun updateButtons() {
        this.cardOverlay.updateButtons()
    }

    override fun setCardOverlayAdapter(cardOverlayAdapter: CardOverlayAdapter) {
        this.cardOverlay.setCardOverlayAdapter(cardOverlayAdapter)
    }
}
