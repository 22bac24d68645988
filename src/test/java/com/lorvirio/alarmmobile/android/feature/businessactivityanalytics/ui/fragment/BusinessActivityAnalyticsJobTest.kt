package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment

import android.view.View
import android.widget.Spinner
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.getCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.CardBusinessActivityAnalyticsLayout
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * Business activity analytics: the dashboard's business analytics card shows the counting
 * rules of the system from the stand-in (BaaDashboardCardData), and opens the analytics screen:
 * the people counted at the entrance today against the usual, hour by hour (BaaFeaturePageData);
 * the vehicles in the lot once that rule is chosen.
 */
@RunWith(AppTestRunner::class)
class BusinessActivityAnalyticsJobTest {

    @Test
    fun showsPeopleAndVehicleCounts() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("hana.ruiz", "Harbor-1200")
        // The card's first rule: today's people (232).
        StandIn.await { StandIn.texts(card(main, CardBusinessActivityAnalyticsLayout::class.java)).takeIf { "People at the entrance" in it && "232" in it } }
        openCard(main, CardBusinessActivityAnalyticsLayout::class.java)
        fun header() = StandIn.texts(main.findViewById<View>(R.id.bar_chart_header)!!)
        // The screen: today's people, more than usual (206), the count of the hour now (12) and its usual (10).
        StandIn.await { shown(main, "People at the entrance")?.let { shown(main, "232") }?.let { shown(main, "Busier than usual") } }
        StandIn.await { header().takeIf { "12" in it && "10" in it } }

        val rules = main.findViewById<Spinner>(R.id.rule_selector)!!
        assertEquals(listOf("People at the entrance", "Vehicles in the lot"),
            (0 until rules.adapter.count).map { StandIn.texts(rules.adapter.getView(it, null, rules)).first() })
        rules.setSelection(1)
        StandIn.await { shown(main, "Vehicles in the lot")?.let { shown(main, "113") }?.let { shown(main, "About as busy as usual") } }
        StandIn.await { header().takeIf { "5" in it && "6" in it } }
    }

    @Test
    fun namesTheLotsTileAsBusyAsUsual() {
        val main = StandIn.logIn("hana.ruiz", "Harbor-1200")
        val app = main.application as AlarmApplication
        // The lot's rule, about as busy as usual, made into a dashboard tile as the tile dashboard makes it.
        val group = StandIn.await { app.getCachedResponse(BaaDashboardCardDataResponse::class.java)?.cardsList?.firstOrNull { it.cards.first().title == "Vehicles in the lot" } }
        val tile = PresentableFactoryUtils.getBaaPresentableFactory(app, true, group.cards.first().getCollection(app.context)!!).newPresentable(group)
        assertEquals("About as busy as usual", tile.deviceStatusDescription.toString())
    }
}
