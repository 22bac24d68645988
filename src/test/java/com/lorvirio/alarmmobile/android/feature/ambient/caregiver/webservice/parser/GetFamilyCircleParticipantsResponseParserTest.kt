/*
 * A hand-written XML response is fed to GetFamilyCircleParticipantsResponseParser, and the
 * resulting object is checked field by field. The parse helper builds an Android pull parser,
 * advances it to the root start tag and hands it over. The XML holds two care receivers and one
 * unassociated device. The first receiver has a device with permissions and two fences; the second
 * is marked ic="true" and has no devices. The checks cover attributes that are present and the
 * defaults for those that are missing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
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
 * The bare Application is used in place of the app's own class; Xml.newPullParser needs the
 * Android runtime that Robolectric supplies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetFamilyCircleParticipantsResponseParserTest {

    // Placed on the root start tag, as XmlExtractor hands the parser to the request.
    private fun parse(xml: String): GetFamilyCircleParticipantsResponse {
        val parser = Xml.newPullParser()
        // With namespaces off, attribute names are matched as plain short names.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        // Skips START_DOCUMENT and anything else before <acrl>, so the parser receives the root
        // element first.
        while (parser.eventType != XmlPullParser.START_TAG) parser.next()
        return GetFamilyCircleParticipantsResponseParser().parse(parser)
    }

    @Test
    fun readsCareReceiversWithTheirDevicesAndTheUnassociatedDevices() {
        val response = parse(
            """<acrl s="true">
                 <acrs>
                   <acr cid="5" rid="21" nn="Grandma" un="grandma@example.com" lau="2024-05-01T08:00:00"
                        liu="2024-04-01T08:00:00" ins="2" mas="4200" hra="true">
                     <dvcs>
                       <dvc typ="3" ime="356938035643809" dsc="Grandma's phone">
                         <adp apd="key-1" dsa="true" ga="1" sa="false" gp="true" zitz="America/New_York" off="-4.5"/>
                         <gfis>
                           <fi fi="300" fn="Home" fs="1" ipf="true"/>
                           <fi fi="301" fn="Church"/>
                         </gfis>
                       </dvc>
                     </dvcs>
                   </acr>
                   <acr cid="5" rid="22" nn="Me" ic="true" lau="2024-05-01T09:00:00" liu="2024-05-01T09:00:00"/>
                 </acrs>
                 <advcs><dvc typ="4" dsc="Spare watch"/></advcs>
               </acrl>"""
        )

        // This comes from s="true" on the root element.
        assertTrue(response.isSuccess)
        assertEquals(listOf(21, 22), response.ambientCareReceiverItems.map { it.careReceiverId })
        // The receiver marked ic="true" (rid 22) becomes currentUser. Grandma has no ic and is
        // checked below as not a client.
        assertEquals(22, response.currentUser!!.careReceiverId)

        val grandma = response.findUserByCareReceiverId(21)!!
        assertEquals(5, grandma.customerId)
        assertEquals("Grandma", grandma.nickName)
        // Maps ins="2", mas="4200" and hra="true" onto the invite status, step average and
        // recent-activity flag.
        assertEquals(2, grandma.inviteStatus)
        assertEquals(4200, grandma.movingAverageSteps)
        assertTrue(grandma.hasRecentActivity)
        assertFalse(grandma.isClient)

        val phone = grandma.devices.single()
        assertEquals(3, phone.type)
        assertEquals("356938035643809", phone.imei)
        val permissions = phone.myCirclePermissions
        // Maps the adp attributes: apd gives the key, dsa and gp give true, sa="false" gives
        // stepsAccept false, and off="-4.5" is read as a double.
        assertEquals("key-1", permissions.ambientPrimaryDeviceKey)
        assertTrue(permissions.dataShareAccept)
        assertTrue(permissions.gpsAccept)
        assertFalse(permissions.stepsAccept)
        assertEquals("America/New_York", permissions.timeZoneString)
        // A delta of 0.0 requires exactly -4.5.
        assertEquals(-4.5, permissions.currentOffSet, 0.0)

        // Fence ids are read as Long values. Fence 300 carries fs="1" and ipf="true", while fence
        // 301 has only an id and a name.
        assertEquals(listOf(300L, 301L), phone.fences.map { it.fenceId })
        assertTrue(phone.fences[0].isPrimaryFence)
        // Missing fence attributes take their defaults.
        assertEquals(-1, phone.fences[1].fenceStatus)
        assertFalse(phone.fences[1].isPrimaryFence)

        // The second care receiver's missing counters keep their defaults.
        val me = response.findUserByCareReceiverId(22)!!
        assertEquals(-1, me.movingAverageSteps)
        // The receiver has no dvcs element, so its device list is empty rather than null.
        assertTrue(me.devices.isEmpty())

        // Devices under advcs belong to no receiver; the spare watch has no ime attribute, and its
        // imei reads as an empty string.
        val spare = response.unassociatedAmbientDevices.single()
        assertEquals(4, spare.type)
        assertEquals("Spare watch", spare.description)
        assertEquals("", spare.imei)
    }
}
