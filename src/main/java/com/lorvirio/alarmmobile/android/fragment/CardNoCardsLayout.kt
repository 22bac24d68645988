/*
 * Base layout for dashboard cards shown when there are no cards. It keeps the latest dashboard
 * card settings response and redraws a single header item when that response changes. init finds
 * the root and inflater and clears the stored response. shouldRefreshCard compares the cached
 * response with the stored one, and doRefreshCard rebuilds the header using subclass hooks for the
 * text and icon visibility.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

abstract class CardNoCardsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DashboardCard
) : AlarmCardLayout<DashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {
    protected var inflater: LayoutInflater? = null
    protected var root: LinearLayout? = null

    /**
     * Holds the response seen at the previous shouldRefreshCard call. It is null until the first
     * cached response arrives, and init resets it so a re-initialized card redraws.
     */
    protected var lastResponse: GetDashboardCardSettingsResponse? = null

    override fun hasProgressBar(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    override fun init(content: View) {
        root = content.findViewById(R.id.card_no_cards_root)
        inflater = LayoutInflater.from(context)
        lastResponse = null
    }

    /**
     * With no cached response this returns false and leaves lastResponse untouched. Otherwise the
     * new response is stored before the comparison: the first one (previous null) always
     * refreshes, and later ones refresh only if they differ by equals. For example, two equal
     * responses in a row give true and then false.
     */
    override fun shouldRefreshCard(): Boolean {
        val newResponse: GetDashboardCardSettingsResponse =
            getCachedResponse(GetDashboardCardSettingsResponse::class.java) ?: return false

        val prevResponse = lastResponse
        lastResponse = newResponse

        return if (prevResponse == null) {
            true
        } else {
            (prevResponse != newResponse)
        }
    }

    /**
     * Both mainHeaderLayer and root are cleared before inflating, so repeated refreshes replace
     * the item instead of stacking copies. If inflater is still null because init has not run,
     * nothing is drawn, but the debouncer is still notified.
     */
    override fun doRefreshCard() {
        mainHeaderLayer?.removeAllViews()
        root?.removeAllViews()

        inflater?.let { layoutInflater ->
            val cardView: View =
                layoutInflater.inflate(R.layout.card_add_cards_item, mainHeaderLayer, false)
            val icon = cardView.findViewById<ImageView>(R.id.card_icon)

            if (shouldShowCardIcon()) {
                setGlyphTintColor(
                    icon,
                    alarmApplication.brandingManager.getBrandingColor(context)
                )
            } else {
                icon.visibility = View.GONE
            }

            mainHeaderLayer?.addView(cardView)

            // The header height is switched to WRAP_CONTENT so the layer sizes itself to the
            // inflated item.
            val params = mainHeaderLayer?.getLayoutParams()
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val cardText = cardView.findViewById<TextView>(R.id.card_text)
            cardText.text = resources.getString(getCardDescriptionTextId())
            cardText.setTextColor(getColor(R.color.header_text_color))
        }

        // Tell the Debouncer that a card has been updated
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    @StringRes
    protected abstract fun getCardDescriptionTextId(): Int

    protected open fun shouldShowCardIcon(): Boolean {
        return true
    }
}
