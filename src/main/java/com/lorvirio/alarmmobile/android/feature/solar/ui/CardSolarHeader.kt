/*
 * Builds the header view for a solar card and keeps its accessibility texts in line with whether
 * efficiency is shown. The card never opens and has no content. activateHeader and
 * deactivateHeader only swap the content description and the TalkBack action label. Init gives a
 * neutral description but the same "display" action as the deactivated state.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSolarHeaderLayoutBinding
import com.lorvirio.alarmmobile.android.view.CardFooter
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

class CardSolarHeader(footerHeaderLayout: ViewGroup) : CardFooter {

    private val context: Context = footerHeaderLayout.context

    /**
     * Inflated without a parent, so the caller must add the header to a layout; footerHeaderLayout
     * is used only for its context.
     */
    private val binding = CardSolarHeaderLayoutBinding.inflate(LayoutInflater.from(context))
    private val header: View = binding.root

    override fun getHeader(): View = header

    init {
        header.contentDescription =
            context.getText(R.string.accessibility_solar_efficiency)
        header.setTalkBackActionDescription(
            context.getText(R.string.accessibility_solar_display_efficiency),
        )
    }

    /**
     * Since the card cannot open, onOpen and getContent have nothing to do.
     */
    override fun canOpen(): Boolean {
        return false
    }

    override fun onOpen() {
        // do nothing
    }

    override fun getContent(): Nothing? {
        return null
    }

    override fun activateHeader() {
        // Once efficiency is displayed, the offered action becomes hiding it.
        header.contentDescription =
            context.getText(R.string.accessibility_solar_efficiency_displayed)
        header.setTalkBackActionDescription(
            context.getText(R.string.accessibility_solar_hide_efficiency),
        )
    }

    override fun deactivateHeader() {
        header.contentDescription =
            context.getText(R.string.accessibility_solar_efficiency_hidden)
        header.setTalkBackActionDescription(
            context.getText(R.string.accessibility_solar_display_efficiency),
        )
    }
}
