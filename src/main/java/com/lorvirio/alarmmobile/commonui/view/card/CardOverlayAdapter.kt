/*
 * Abstract base that supplies a CardOverlay with buttons, checkboxes, title and malfunction text,
 * and forwards refresh requests to it.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import androidx.core.content.ContextCompat

abstract class CardOverlayAdapter internal constructor(private val cardOverlay: CardOverlay, private val context: Context) {
    open class CardButton(val buttonText: String, val buttonColor: Int, val buttonGlyphRes: Int) {
        /**
         * Mutable so a button can be disabled after creation; CardButtonView dims it when false.
         */
        var buttonEnabled = true
    }

    open inner class CardCheckBox internal constructor(val checkBoxText: String, val isChecked: Boolean)

    abstract val cardButtons: List<CardButton>
    abstract val cardCheckBoxes: List<CardCheckBox>
    /**
     * By default checkbox changes are ignored; subclasses override this to react.
     */
    open fun checkBoxAtPositionChecked(
            @Suppress("UNUSED_PARAMETER") position: Int,
            @Suppress("UNUSED_PARAMETER") checked: Boolean
    ) {
        // Default; do nothing
    }

    abstract fun buttonAtPositionClicked(position: Int)

    abstract val contentDescription: CharSequence
    abstract val titleText: CharSequence
    abstract val deviceMalfunctionText: String
    abstract val isDeviceInMalfunction: Boolean
    abstract fun buttonTitleClicked()
    open fun shouldHideForceBypass(): Boolean {
        return false
    }

    fun update() {
        cardOverlay.update()
    }

    fun updateButtons() {
        cardOverlay.updateButtons()
    }

    fun getString(resId: Int): String = context.getString(resId)
    fun getColor(colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

    /**
     * This runs during base construction, before subclass property initializers, so the overlay
     * receives the adapter while overridden values may still be unset.
     */
    init {
        cardOverlay.setCardOverlayAdapter(this)
    }
}
