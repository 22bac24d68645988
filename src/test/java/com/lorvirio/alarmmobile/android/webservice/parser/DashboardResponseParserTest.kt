/*
 * Builds an XmlPull parser over an inline dashboard reply, steps it onto the root tag and hands it
 * to DashboardResponseParser, then checks how attributes, nested lists and absent values come out
 * in GetDashboardResponse. One full reply exercises locks, sensors, card settings and recent
 * events; a bare expired reply shows which fields fall back to defaults.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/** The dashboard reply ("gdr") that the main screen's cards are built from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardResponseParserTest {

    private fun parse(xml: String): GetDashboardResponse {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        // The parser expects to start on the root element's start tag, which nextTag reaches past
        // the document start.
        parser.nextTag()
        return DashboardResponseParser().parse(parser)
    }

    @Test
    fun readsTheSystemsDevicesCardsAndRecentEvents() {
        val response = parse(
            """<gdr ts="0" s="true" pt="3" rtan="0" du="1" uoi="0" emi="0" rvmtac="2" gr="Good morning, Sam" eft="4">
                 <loil>
                   <loi lid="12" cid="4101" ln="Front Door" ls="2" io="false" srl="true"></loi>
                   <loi lid="13" cid="4101" ln="Garage Entry" ls="1"></loi>
                 </loil>
                 <ocbsl>
                   <ocbs did="31" cid="4101" dn="Back Window" dt="1" ds="2" dst="Open" pl="1;3" dr="4" iss="true"></ocbs>
                 </ocbsl>
                 <future><li lid="99"></li></future>
                 <dclio><dcli dct="7" s="true"></dcli><dcli dct="17" s="false" iue="false"></dcli></dclio>
                 <mrehil><mrehi ei="9001" etid="15" ed="Front Door unlocked" did="12"></mrehi></mrehil>
               </gdr>"""
        )
        assertEquals(0, response.tokenStatus)
        assertTrue(response.isSuccess)
        assertEquals(3, response.panelType)
        assertEquals(1, response.distanceUnits)
        assertEquals(2, response.totalArmingCameras)
        assertEquals("Good morning, Sam", response.greeting)
        assertEquals(4, response.businessHourEventFilterType)
        // The reply has no attribute for this field, so -1 is its default.
        assertEquals(-1, response.businessHourCategoryForActivity)

        // Locks: the ids go to the item, and an absent "io" counts as a malfunction.
        val (front, garage) = response.lockItems
        // The unknown future element's lock (99) is skipped; only the two loi entries under loil
        // become items.
        assertEquals(listOf(12, 13), response.lockItems.map { it.id })
        assertEquals(4101, front.customerId)
        assertEquals(2, front.lockStatus)
        // "io" is false for the front door, so it is not in malfunction; the garage has no "io"
        // and is.
        assertFalse(front.isInMalfunction)
        // srl="true" allows remote locking; the garage, with no srl, does not.
        assertTrue(front.supportsRemoteLocking())
        assertEquals("Garage Entry", garage.lockName)
        assertTrue(garage.isInMalfunction)
        assertFalse(garage.supportsRemoteLocking())

        val sensor = response.sensorStatusItems.single()
        assertEquals(31, sensor.id)
        assertEquals("Back Window", sensor.deviceName)
        assertEquals("Open", sensor.primaryDeviceStatusText)
        // "pl" is a semicolon list: "1;3" gives [1, 3].
        assertEquals(listOf(1, 3), sensor.partitionList)
        // dr="4" gives one role, the one fromInt(4) returns.
        assertEquals(listOf(DeviceRoleEnum.fromInt(4)), sensor.deviceRoles)
        assertTrue(sensor.isSecuritySensor)

        // Card settings: "iue" is editable unless it says otherwise.
        assertEquals(
            listOf(Triple(7, true, true), Triple(17, false, false)),
            response.dashboardCardSettings.map { Triple(it.cardType, it.isSelected, it.isUserEditable) }
        )
        val event = response.mostRecentEventHistoryItems.single()
        // ei comes back as a Long, unlike the other ids.
        assertEquals(9001L, event.eventId)
        assertEquals("Front Door unlocked", event.eventDescription)
        assertEquals(12, event.deviceId)

        // A session the server no longer knows: only the token status and the required numbers.
        val expired = parse("""<gdr ts="1" s="false" pt="0" rtan="0" du="0" uoi="0" emi="0" rvmtac="0"></gdr>""")
        assertEquals(1, expired.tokenStatus)
        assertFalse(expired.isSuccess)
        // An absent greeting becomes an empty string, while the absent lock list stays null.
        assertEquals("", expired.greeting)
        assertNull(expired.lockItems)
    }
}
