package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

/**
 * The image-sensor dashboard card's reply: the camera list ("iscil") and the last uploads
 * ("lius"), and how it refreshes the cached camera-list response without losing its quotas.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageSensorDashboardResponseParserTest {

    /** Places the parser on the first start tag, as the app's XmlExtractor does. */
    private fun parse(xml: String): ImageSensorDashboardResponse {
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        while (parser.eventType != XmlPullParser.START_TAG) parser.next()
        return ImageSensorDashboardResponseParser().parse(parser)
    }

    @Test
    fun readsCamerasAndUploadsAndKeepsEarlierQuotasWhenMerged() {
        val response = parse(
            """
            <isdr s="true" ts="0" em="">
              <iscil>
                <isci did="11"/>
                <isci did="12"/>
              </iscil>
              <lius>
                <liu ei="9001" did="11" eda="2026-02-03T04:05:06" ed="Image upload"/>
              </lius>
            </isdr>
            """.trimIndent()
        )
        assertTrue(response.isSuccess)
        assertEquals(0, response.tokenStatus)
        assertEquals(2, response.imageSensorCameraItems.size)
        val upload = response.lastImageUploads.single()
        assertEquals(9001L, upload.eventId)
        assertEquals(11, upload.deviceId)
        assertEquals("2026-02-03T04:05:06", upload.eventDate)
        assertEquals("Image upload", upload.eventDescription)
        assertTrue(response.hasDashboardCardData())

        // The card refresh takes cameras from the dashboard and quotas from the earlier list.
        val earlier = GetImageSensorCameraListResponse().apply {
            remainingImageUploadsCell = 4
            totalUploadsCell = 10
            totalUploadsBroadband = 20
            numberOfImageUploadsBroadband = 15
            setPanelFirmwareEnforcesQuota(true)
        }
        val merged = GetImageSensorCameraListResponse(response, earlier)
        assertEquals(2, merged.imageSensorCameraItems.size)
        assertEquals(4, merged.remainingImageUploadsCell)
        assertEquals(10, merged.totalUploadsCell)
        assertEquals(5, merged.totalUploadsBroadband - merged.numberOfImageUploadsBroadband)
        assertTrue(merged.panelFirmwareEnforcesQuota())

        // A reply with neither list leaves the card without data; a missing "ts" reads as 3.
        val empty = parse("<isdr s=\"true\"><iscil/><lius/></isdr>")
        assertFalse(empty.hasDashboardCardData())
        assertEquals(3, empty.tokenStatus)
    }
}
