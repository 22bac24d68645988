/*
 * Draws the alarms dashboard card. On each update it reads the cached security system list
 * response, compares it with the last one drawn, and redraws only when it has changed. The first
 * alarm item goes into the header layer and the rest into the card body. lastResponse is the only
 * state: shouldRefreshCard sets it and doRefreshCard reads it, so shouldRefreshCard must run
 * first.
 */
package com.lorvirio.alarmmobile.android.feature.alarms

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardAlarmItemBinding
import com.lorvirio.alarmmobile.android.databinding.CardAlarmsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.alarms.analytics.AlarmsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.addBorder
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.google.android.material.card.MaterialCardView

@SuppressLint("ViewConstructor")
class CardAlarmsLayout(
    activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication, dashboardCard: AlarmsDashboardCard
) : AlarmCardLayout<AlarmsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    private lateinit var cardAlarmLayoutBinding: CardAlarmsLayoutBinding
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * This is null after init, so the next cached response always counts as a change.
     */
    private var lastResponse: GetSecuritySystemListResponse? = null

    override val contentLayoutResource: Int = R.layout.card_alarms_layout

    override val metricId: String = AlarmsAnalyticsFeature.featureName

    override fun init(content: View) {
        mainHeaderLayer?.run { setBackgroundColor(getColor(R.color.card_alarms_header_background)) }
        // Clearing lastResponse on each bind means a freshly bound view is redrawn even when the
        // data has not changed.
        cardAlarmLayoutBinding = CardAlarmsLayoutBinding.bind(content).also { lastResponse = null }
        (container as? MaterialCardView)?.addBorder(R.color.action_icon_red)
    }

    override fun shouldRefreshCard(): Boolean {
        // This reads the cached response, not the one passed to doHandleUpdate, and returns false
        // when nothing is cached. Otherwise it returns true when the cache differs from
        // lastResponse by equals and then replaces lastResponse. A second call with the same cache
        // therefore returns false.
        getCachedResponse(GetSecuritySystemListResponse::class.java)
            ?.let {
                return (lastResponse == null || lastResponse != it).also { _ -> lastResponse = it }
            } ?: return false
    }

    override fun doRefreshCard() {
        mainHeaderLayer?.run { removeAllViews() }
        // Both containers are emptied first so that repeated refreshes never duplicate rows.
        cardAlarmLayoutBinding.cardAlarmsRoot.removeAllViews()
        lastResponse?.allAlarmItemsForPartitions?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    // With three items, index 0 goes to the header and indexes 1 and 2 go to the
                    // body, all at 18sp. A single item goes to the header alone at 20sp.
                    addAlarm(it[i], i == 0, it.size)
                }
            }
        }
        // This is signalled after every redraw, even when the list is null or empty and nothing
        // was added.
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    private fun addAlarm(item: AlarmItem, isFirstItem: Boolean, totalItems: Int) {
        // The item is inflated without a parent; addAlarm then attaches its root to the header or
        // the body.
        val alarmItemBinding = CardAlarmItemBinding.inflate(inflater)
            .also { setGlyphTintColor(it.cardIcon, getColor(R.color.card_bar_alarm_color)) }
            .also { it.cardText.text = item.alarmDescription }
            .also { it.cardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (totalItems == 1) 20f else 18f) }

        if (isFirstItem) {
            mainHeaderLayer?.run {
                addView(alarmItemBinding.root)
                // Let the header wrap the added item
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            cardAlarmLayoutBinding.cardAlarmsRoot.addView(alarmItemBinding.root)
        }
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, intentData: Bundle?) {
        // Other response types are ignored. For the security list, shouldRefreshCard updates
        // lastResponse before doRefreshCard reads it.
        if ((response is GetSecuritySystemListResponse) && shouldRefreshCard()) doRefreshCard()
    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Updates are accepted only from the security system list request, matched by canonical
        // class name.
        return requestClass == SecuritySystemListRequest::class.java.canonicalName
    }

    override fun hasProgressBar(): Boolean {
        return false
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    companion object
}
