package com.lorvirio.alarmmobile.android.feature.support.view

import android.content.Intent
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.BusinessHoursFragment
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.TimeZone

/**
 * Support: the dashboard's support card shows the dealer's number from the stand-in and dials it; its
 * header opens the support page, whose chat (the page's NativeBridge message) finds live chat closed and shows
 * its business hours, the next slot that live chat gives; rating the app from the More menu opens the store page (ReviewThisAppNew).
 */
@RunWith(AppTestRunner::class)
class SupportCardJobTest {

    @Test
    fun supportCardChatAndRating() {
        val main = StandIn.logIn()
        val app = shadowOf(main.application)
        main.openCard(CardSupportLayout::class.java)
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/web/88?customer=52014"))

        // The page's chat button posts the transition to live chat through the bridge.
        val bridge = StandIn.await { shadowOf(web).getJavascriptInterface("NativeBridge") as? EmberJavaScriptInterface }
        // The phone is in a zone on daylight time tomorrow morning (New Zealand's summer or Chicago's).
        val zone = TimeZone.getDefault()
        val daylight = listOf("Pacific/Auckland", "America/Chicago").map { ZoneId.of(it) }
            .first { it.rules.isDaylightSavings(LocalDate.now(it).plusDays(1).atTime(9, 0).atZone(it).toInstant()) }
        TimeZone.setDefault(TimeZone.getTimeZone(daylight))
        val asked = LocalDate.now()
        bridge.postMessage("""{"feature":10,"data":"{\"nativeViewId\":24,\"customerId\":52014,\"loginName\":\"jordan.avery\"}"}""")
        val hours = StandIn.await { main.supportFragmentManager.findFragmentByTag("BusinessHoursFragment") as? BusinessHoursFragment }
        val text = StandIn.await { hours.dialog?.findViewById<TextView>(R.id.nextAvailableTimeStamp)?.text?.toString() }
        // The next slot that live chat gives: tomorrow (of the day the chat was asked for, or of the next if it ended meanwhile), from 9 to 5.
        val tomorrow = setOf(asked, LocalDate.now()).map { it.plusDays(1).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US) }
        assertTrue(text, tomorrow.any { text.startsWith("Next available $it") } && "9:00" in text && "5:00" in text)
        // Its times are named by the zone's daylight name (NZDT, CDT).
        val named = DateTimeFormatter.ofPattern("zzz", Locale.US).format(LocalDate.now().plusDays(1).atTime(9, 0).atZone(daylight))
        assertTrue(text, text.endsWith(named))
        hours.dismiss()
        TimeZone.setDefault(zone)

        // The card's number, as the stand-in gives it, dials (the dashboard, shown again, scrolled to the card).
        val number = StandIn.await { DeviceScreens.card(main, CardSupportLayout::class.java).findViewById<TextView>(R.id.phone_number)?.takeIf { it.isShown } }
        assertEquals("+1 312-555-0147", number.text.toString())
        click(number)
        val dial = StandIn.await { app.nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+1-312-555-0147", dial.dataString)

        main.openMenuItem("Review This App")
        click(StandIn.await { dialogView("Rate Now") })
        val store = StandIn.await { app.nextStartedActivity }
        assertEquals("market://details?id=com.lorvirio.alarmmobile.android.safetouch", store.dataString)
    }
}
