/*
 * Builds the overlay buttons for an intercom reader card from the last status stored through
 * setDeviceStatus. The status is kept in a private field, and getInteractableButtons reads it on
 * each call. A caller must therefore set the status before asking for buttons, or it gets the list
 * for the default status. Each button carries the title, colour and glyph from resources, plus the
 * status that a press should request.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants

class CardIntercomButtonsProvider (private val context: Context): CardButtonsProvider<CardReaderOverlayAdapter.ReaderCardButton> {

    /**
     * Starts at 0, so a provider whose status was never set returns an empty button list.
     */
    private var deviceStatus : Int = 0

    fun getDeviceStatus(): Int {
        return deviceStatus
    }

    override fun setDeviceStatus(deviceStatus: Int) {
        this.deviceStatus = deviceStatus
    }

    /**
     * Builds a new list on every call rather than caching, so a status change takes effect on the
     * next call; any status other than 2, for example 0 or 123, yields an empty list.
     */
    override fun getInteractableButtons(): List<CardReaderOverlayAdapter.ReaderCardButton> {
        val interactableButtons: MutableList<CardReaderOverlayAdapter.ReaderCardButton> = ArrayList()
        // buzz open is offered only for status 2; the button requests status 123
        if (getDeviceStatus() == 2){
            val buzzOpenReaderTitle = context.getString(R.string.reader_buzz_open)
            val buzzOpenReaderButtonColor = ContextCompat.getColor(context, R.color.reader_unlocked)
            val buzzOpenReaderGlyph = GlyphConstants.READER_BUZZ_OPEN

            // The final argument becomes ReaderCardButton.desiredStatus, which
            // CardReaderOverlayAdapter hands to its click listener when this button is pressed.
            interactableButtons.add(CardReaderOverlayAdapter.ReaderCardButton(buzzOpenReaderTitle, buzzOpenReaderButtonColor, buzzOpenReaderGlyph, 123))
        }
        return interactableButtons
    }

}
