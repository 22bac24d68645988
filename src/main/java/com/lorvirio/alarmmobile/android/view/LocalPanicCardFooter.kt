/*
 * Builds and drives a footer tab for a security card whose header and content hold press-and-hold
 * panic buttons. The init block inflates both bindings and creates the LocalPanicHelper. updateUi
 * then either hides both views, or fills the content table with buttons the helper builds from the
 * stored items and packs them into rows by measured width. getHeader and getContent hand out the
 * two views, and activateHeader and deactivateHeader keep the TalkBack announcement and action
 * hint in step with whether the buttons are shown.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSecurityFooterPanicButtonTabLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.PanicButtonContentLayoutBinding
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

class LocalPanicCardFooter(
    private val context: Context,
    footerHeaderLayout: ViewGroup
): CardFooter {

    /**
     * Items from the last updateUi call that had a non-empty list; buildPanicButtonViews reads
     * this field rather than taking a parameter.
     */
    private var panicItems: ArrayList<PanicItem> = arrayListOf()

    private var panicButtonTabbedViewBinding: CardSecurityFooterPanicButtonTabLayoutBinding

    private var panicButtonContentViewBinding: PanicButtonContentLayoutBinding

    private val localPanicHelper: LocalPanicHelper

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated against the footer header layout so its layout params fit that parent, but not
        // attached; the caller adds it through getHeader.
        panicButtonTabbedViewBinding = CardSecurityFooterPanicButtonTabLayoutBinding.inflate(
            inflater, footerHeaderLayout, false)

        panicButtonTabbedViewBinding.panicGroup.contentDescription = context.getString(R.string.accessibility_panic_button_options)
        // The initial action hint offers to display the buttons, matching the state
        // deactivateHeader sets.
        panicButtonTabbedViewBinding.panicGroup.setTalkBackActionDescription(context.getString(R.string.accessibility_display_panic_buttons))

        // Inflated with no parent; the caller places it through getContent.
        panicButtonContentViewBinding = PanicButtonContentLayoutBinding.inflate(inflater)

        localPanicHelper = LocalPanicHelper(context)

        panicItems = arrayListOf()
    }

    fun updateUi(panicItems: ArrayList<PanicItem>?,
                 availableWidth: Int,
                 systemName: String?,
                 multiplePanicGroups: Boolean
    ) {
        // A null or empty list hides both header and content and leaves the previous items and
        // buttons in place.
        if (panicItems.isNullOrEmpty()) {
            hidePanicButtonFooter()
            return
        }

        this.panicItems = panicItems

        if (panicItems.isEmpty()) {
            hidePanicButtonFooter()
            return
        }

        panicButtonTabbedViewBinding.panicTabHeader.visibility = View.VISIBLE
        panicButtonContentViewBinding.panicButtonLinearLayout.visibility = View.VISIBLE

        // Old buttons are cleared first so that repeated calls do not add a second set to the
        // table.
        panicButtonContentViewBinding.customArrangeTableLayout.customArrangeTableLayout.removeAllViews()
        val panicViews = buildPanicButtonViews(multiplePanicGroups)
        // Row capacity depends on the measured button widths, so it can only be computed after the
        // views are built.
        val maxItemsPerRow = determineMaxButtonsPerRow(panicViews, availableWidth)
        panicButtonContentViewBinding.customArrangeTableLayout.customArrangeTableLayout.addViews(panicViews, maxItemsPerRow)

        // The hint is set after the buttons are built, with systemName placed into one of two
        // strings depending on multiplePanicGroups.
        panicButtonContentViewBinding.cardSecurityPressHoldText.text = if (multiplePanicGroups) {
            context.getString(R.string.panic_button_press_hold_initiate_standalone, systemName)
        } else {
            context.getString(R.string.panic_button_press_hold_initiate, systemName)
        }
    }

    /**
     * Measures each button unconstrained and divides the available width by the widest one. For
     * example, availableWidth 1000 with a widest button of 300 gives 3 per row, and a width of 200
     * gives 0, which is raised to 1. An unknown width or an empty list falls back to 4.
     */
    private fun determineMaxButtonsPerRow(panicViews: ArrayList<View>, availableWidth: Int): Int {
        val maxButtonWidth = panicViews.maxOfOrNull {
            it.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            it.measuredWidth
        } ?: 0

        return if (availableWidth > 0 && maxButtonWidth > 0) {
            val buttonsPerRow = availableWidth / maxButtonWidth
            buttonsPerRow.coerceAtLeast(1)
        } else {
            4
        }
    }

    /**
     * Passes the stored panicItems, so updateUi must assign that field before calling this.
     */
    private fun buildPanicButtonViews(multiplePanicGroups: Boolean): ArrayList<View> {
        return localPanicHelper.buildPanicButtonViews(panicItems,
            panicButtonContentViewBinding.cardSecurityPanicButtonProgressBar,
            panicButtonContentViewBinding.cardSecurityPressHoldText,
            multiplePanicGroups
        )
    }

    private fun hidePanicButtonFooter() {
        panicButtonTabbedViewBinding.panicTabHeader.visibility = View.GONE
        panicButtonContentViewBinding.panicButtonLinearLayout.visibility = View.GONE
    }

    override fun getHeader(): View {
        return panicButtonTabbedViewBinding.panicTabHeader
    }

    override fun getContent(): View {
        return panicButtonContentViewBinding.panicButtonLinearLayout
    }

    /**
     * Announces that the buttons are shown and switches the header's TalkBack action hint to
     * hiding them; deactivateHeader does the reverse.
     */
    override fun activateHeader() {
        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.announceForAccessibility(
            panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_panic_buttons_displayed)
        )
        panicButtonTabbedViewBinding.panicTabHeader.setTalkBackActionDescription(
            panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_hide_panic_buttons)
        )
    }

    override fun deactivateHeader() {
        panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.announceForAccessibility(
            panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_panic_buttons_hidden)
        )
        panicButtonTabbedViewBinding.panicTabHeader.setTalkBackActionDescription(
            panicButtonTabbedViewBinding.panicButtonFooterTabTitleText.context.getString(R.string.accessibility_display_panic_buttons)
        )
    }

    /**
     * Forwarded to the helper, which holds the listener.
     */
    fun setPanicProgressBarAnimEndListener(panicProgressBarAnimEndListener: LocalPanicHelper.PanicProgressBarAnimEndListener) {
        localPanicHelper.setPanicProgressBarAnimEndListener(panicProgressBarAnimEndListener)
    }

    /**
     * The tab can always be opened, and onOpen does nothing extra.
     */
    override fun canOpen(): Boolean {
        return true
    }

    override fun onOpen() {
    }

    companion object
}
