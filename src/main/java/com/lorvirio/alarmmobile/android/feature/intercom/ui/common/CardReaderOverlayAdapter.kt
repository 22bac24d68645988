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
    private val cardCheckBoxes: List<CardCheckBox>
    private val titleText: CharSequence
    private val contentDescription: String
    private val isDeviceInMalfunction: Boolean
    private val deviceMalfunctionText: String
    /**
     * Optional. Title and button clicks are ignored while this is null.
     */
    private var clickListener: ReaderOverlayClickListener? = null
    fun setClickListener(clickListener: ReaderOverlayClickListener?) {
        this.clickListener = clickListener
    }

    override fun getCardCheckBoxes(): List<CardCheckBox> {
        return cardCheckBoxes
    }

    override fun getTitleText(): CharSequence? {
        return titleText
    }

    override fun getContentDescription(): String? {
        return contentDescription
    }

    override fun isDeviceInMalfunction(): Boolean {
        return isDeviceInMalfunction
    }

    override fun getDeviceMalfunctionText(): String? {
        return deviceMalfunctionText
    }

    override fun getCardButtons(): List<ReaderCardButton> {
        return buttons
    }

    override fun buttonTitleClicked() {
        clickListener?.onOverlayTitleClick()
    }

    /**
     * The position indexes the buttons list given at construction, so an out-of-range position
     * throws. Nothing is reported without a listener.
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
     * desiredStatus is the status this button requests, passed to onReaderOverlayButtonClick.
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
            readerName: CharSequence?,
            readerStatus: Int,
            desiredStatus: Int
        )
    }

    /**
     * This overlay never shows checkboxes or a malfunction state, and its title is always the
     * reader name.
     */
    init {
        cardCheckBoxes = emptyList()
        isDeviceInMalfunction = false
        contentDescription = ""
        deviceMalfunctionText = ""
        titleText = readerName
    }
}
