package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventHistoryItemToPresentableMapperTest {

    // The event as the server sends it, read the way the app reads its JSON responses.
    private fun event(json: String) =
            EventHistoryItemToPresentableMapper()(JSONParser.parse(json.byteInputStream(), EventHistoryItem::class.java, false)!!)

    @Test
    fun commentKeysGiveCorrelationVideoAndDeletedState() {
        // A saved clip: its comment points to the correlated event and says it has SVR video.
        val clip = event("""{"EventDate":"2030-01-02T03:04:05","EventTypeId":76,"EventSource":"V","EventId":1001,
            "VideoStreamType":1,"EventComment":"correlated_id=555&has_svr=1&svr_id=9&camera_id=2&es=3&deleted=1"}""")
        assertEquals(1001L, clip.eventId)
        assertEquals(555L, clip.correlatedId)
        assertTrue(clip.isSavedClip)
        assertTrue(clip.hasSvr)
        assertTrue(clip.mHasLinkedVideo)
        assertEquals(9, clip.svrId)
        assertEquals(2, clip.cameraId)
        assertEquals(3, clip.eventSubtype)
        assertTrue(clip.isDeleted)
        assertEquals(1_893_553_445_000L, clip.eventDateParsed.time)

        // An image-sensor event ("I") is correlated through event_id; open-eye video needs a link.
        val image = event("""{"EventDate":"2030-01-02T03:04:05","EventTypeId":5,"EventSource":"I",
            "VideoStreamType":3,"VideoStreamLink":"","EventComment":"event_id=77&has_svr=1"}""")
        assertEquals(77L, image.correlatedId)
        assertEquals(ContinuousVideoDeviceEnum.OPEN_EYE, image.videoStreamType)
        assertFalse(image.mHasLinkedVideo)
        assertFalse(image.isSavedClip)

        // No comment: nothing correlated, not deleted; an unknown stream type is NONE.
        val plain = event("""{"EventDate":"2030-01-02T03:04:05","EventTypeId":99,"VideoStreamType":42}""")
        assertEquals(0L, plain.correlatedId)
        assertFalse(plain.isDeleted)
        assertFalse(plain.hasSvr)
        assertEquals(ContinuousVideoDeviceEnum.NONE, plain.videoStreamType)
        assertFalse(plain.mHasLinkedVideo)
    }
}
