/*
 * Checks that GetCarsListResponseParser turns a cars-list XML reply into a GetCarsListResponse.
 * Each test builds a pull parser over an XML string, moves it to the root start tag and hands it
 * to the parser, then asserts on the returned object. One test follows two cars through their
 * nested location, issue, error-code, geofence and maintenance elements and the defaults for
 * omitted attributes. The other reads a failed reply's status, error message and token status.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Robolectric supplies the android.util.Xml pull parser on the JVM, and the plain Application
 * class keeps the test from starting the manifest's application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetCarsListResponseParserTest {

    // Placed on the root start tag, as XmlExtractor hands it to GetCarsListRequest.doParseXml.
    private fun parse(xml: String): GetCarsListResponse {
        val parser = Xml.newPullParser()
        // With namespace processing off, tag and attribute names reach the parser exactly as
        // written.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        // The loop skips the START_DOCUMENT event so the parser begins on the root element's
        // attributes.
        while (parser.eventType != XmlPullParser.START_TAG) parser.next()
        return GetCarsListResponseParser().parse(parser)
    }

    @Test
    fun readsEachCarWithItsNestedListsAndDefaults() {
        val response = parse(
            """<gclr s="true" ts="0">
                 <cal>
                   <cai did="11" cid="5" n="Civic" eo="1" esd="2024-03-01T10:00:00" sfl="true" fl="40" bv="12.6"
                        lb="true" as="2" sas="true" lascu="2024-03-01T09:00:00">
                     <lkl lat="40.5" lon="-74.25" hd="90"/>
                     <il>
                       <cii iti="3" ides="Check engine" idu="2024-02-01T00:00:00" idet="Misfire">
                         <ecl>
                           <ceci ec="P0300" edet="Random misfire" edu="2024-02-01T00:00:00"/>
                           <ceci ec="P0171" edet="Lean" edu="2024-02-02T00:00:00"/>
                         </ecl>
                       </cii>
                     </il>
                     <gfflkl><gfi fi="42" fn="Home" clat="40.5" clong="-74.25" ir="100" or="200" ft="1" ci="5"/></gfflkl>
                     <mdil>
                       <mdi id="7" na="Oil change" csgi="g1">
                         <ms ri="9" ui="5" di="11" mdsc="Oil" icy="true" cym="5000" ludutc="2024-01-01T00:00:00Z"/>
                       </mdi>
                     </mdil>
                   </cai>
                   <cai did="12" cid="5" n="Truck" esd="2024-03-01T10:00:00" lascu="2024-03-01T10:00:00" as="7"/>
                 </cal>
               </gclr>"""
        )

        assertTrue(response.isSuccess)
        val cars = response.carsList
        // Cars come back in document order, so index 0 is the first cai element.
        assertEquals(listOf(11, 12), cars.map { it.id })

        val civic = cars[0]
        assertEquals(5, civic.customerId)
        assertEquals("Civic", civic.name)
        // The numeric eo="1" is read as true, and omitting it, as the second car does, gives
        // false.
        assertTrue(civic.isEngineOn)
        assertTrue(civic.supportsFuelLevel)
        assertEquals(40, civic.fuelLevel)
        assertTrue(civic.hasLowBattery)
        // The code as="2" maps to ARMED, while sas="true" separately sets supportsArmingState.
        assertEquals(CarArmingStateEnum.ARMED, civic.armingState)
        assertTrue(civic.supportsArmingState)
        // A delta of 0.0 demands exact equality, which holds because 40.5, -74.25 and 90 are
        // exactly representable as doubles.
        assertEquals(40.5, civic.lastKnownLocation!!.latitude, 0.0)
        assertEquals(-74.25, civic.lastKnownLocation!!.longitude, 0.0)
        assertEquals(90.0, civic.lastKnownLocation!!.heading, 0.0)

        val issue = civic.issuesList.single()
        assertEquals(3, issue.issueTypeId)
        assertEquals("Check engine", issue.issueDesc)
        assertEquals("Misfire", issue.issueDetails)
        assertEquals(listOf("P0300", "P0171"), issue.errorCodeList.map { it.errorCode })
        assertEquals("Lean", issue.errorCodeList[1].errorDetails)

        val fence = civic.geoFencesForLastKnownLocation.single()
        assertEquals(42L, fence.fenceId)
        assertEquals("Home", fence.fenceName)
        assertEquals(200, fence.outsideRadiusMeters)

        val due = civic.maintenanceDueItems.single()
        // The mdi id stays a String ("7"), whereas the nested ms ri is read as a Long (9L).
        assertEquals("7", due.id)
        assertEquals("Oil change", due.name)
        assertEquals("g1", due.carSettingGroupId)
        val schedule = due.maintenanceSchedules.single()
        assertEquals(9L, schedule.rowId)
        assertEquals("Oil", schedule.maintenanceDescription)
        assertTrue(schedule.isCycle)
        assertEquals(5000, schedule.cycleMileage)
        // The ms element has no year attribute, so year falls back to -1.
        assertEquals(-1, schedule.year)

        // Attributes left out take their defaults; an unknown arming code reads as disarmed.
        val truck = cars[1]
        assertEquals("Truck", truck.name)
        assertFalse(truck.isEngineOn)
        assertEquals(0, truck.fuelLevel)
        assertEquals(CarArmingStateEnum.DISARMED, truck.armingState)
        assertTrue(truck.issuesList.isEmpty())
        // Without an lkl child, the location stays null rather than holding zero coordinates.
        assertEquals(null, truck.lastKnownLocation)
    }

    @Test
    fun readsTheServerErrorOfAFailedResponse() {
        // s="false" marks the failure, and the empty cal element still yields an empty, non-null
        // car list.
        val response = parse("""<gclr s="false" em="Session expired" ts="1"><cal/></gclr>""")

        assertFalse(response.isSuccess)
        assertEquals("Session expired", response.errorMessage)
        assertEquals(1, response.tokenStatus)
        assertTrue(response.carsList.isEmpty())
    }
}
