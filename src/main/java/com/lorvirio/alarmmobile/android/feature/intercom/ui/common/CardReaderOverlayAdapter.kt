/*
 * Adapts one reader to a card overlay. It shows the reader name as the title and lists the buttons
 * it was given. Title and button taps are forwarded to an optional listener, together with the
 * reader's id, name, current status and the status the tapped button requests. The checkbox,
 * malfunction and description values are fixed in the init block, because this overlay has no
 * checkboxes and never reports a malfunction.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter

class CardReaderOverlayAdapter(
    overlay: CardOverlay,
    context: Context,
    private val readerName: CharSequence,
    private val readerStatus: Int,
    private val readerDeviceId: Int,
    private val buttons: List<ReaderCardButton>
) : CardOverlayAdapter(
    overlay, context
) {
    override val cardCheckBoxes: List<CardCheckBox>
    override val titleText: CharSequence
    override val contentDescription: String
    override val isDeviceInMalfunction: Boolean
    override val deviceMalfunctionText: String
    /**
     * Null until setClickListener is called; while it is null, title and button taps do nothing.
     */
    private var clickListener: ReaderOverlayClickListener? = null
    fun setClickListener(clickListener: ReaderOverlayClickListener?) {
        this.clickListener = clickListener
    }

    override val cardButtons: List<ReaderCardButton>
        get() = buttons

    override fun buttonTitleClicked() {
        clickListener?.onOverlayTitleClick()
    }

    /**
     * The position must be a valid index into buttons, or the list lookup throws
     * IndexOutOfBoundsException; the lookup only happens when a listener is set.
     */
    override fun buttonAtPositionClicked(position: Int) {
        if (clickListener != null) {
            val button = buttons[position]
            clickListener?.onReaderOverlayButtonClick(
                readerDeviceId,
                readerName,
                readerStatus,
                button.desiredStatus
            )
        }
    }

    /**
     * A card button that also records the reader status to request, e.g. 123 for the buzz open
     * button built by CardIntercomButtonsProvider.
     */
    class ReaderCardButton(title: String, buttonColor: Int, buttonGlyph: Int, desiredStatus: Int) :
        CardButton(title, buttonColor, buttonGlyph) {
        val desiredStatus: Int

        init {
            this.desiredStatus = desiredStatus
        }
    }

    // Click listener for overlay card
    interface ReaderOverlayClickListener {
        fun onOverlayTitleClick()
        fun onReaderOverlayButtonClick(
            readerDeviceId: Int,
            readerName: CharSequence,
            readerStatus: Int,
            desiredStatus: Int
        )
    }

    /**
     * Assigns the overridden vals declared without initialisers above; the title is the reader
     * name passed to the constructor.
     */
    init {
        cardCheckBoxes = emptyList()
        isDeviceInMalfunction = false
        contentDescription = ""
        deviceMalfunctionText = ""
        titleText = readerName
    }
}
