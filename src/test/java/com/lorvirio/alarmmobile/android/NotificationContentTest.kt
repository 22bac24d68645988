/*
 * Builds a RemoteMessage that mixes well-formed and malformed values, checks how
 * NotificationContent parses each one, then writes it to WorkManager Data and rebuilds it. The two
 * contents are then compared field by field. Nothing is posted or sent; only the parsing and the
 * Data round trip run.
 */
package com.lorvirio.alarmmobile.android

import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.SilentPushType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A push from the server is decoded, and a rich push goes to its worker as WorkManager Data and is
 * rebuilt there with the same content.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationContentTest {

    @Test
    fun aPushIsDecodedAndSurvivesTheTripToItsWorker() {
        // Some values are malformed on purpose: DeviceType "not-a-number", CorrelatedId "abc" and
        // snoozeDuration "x". No EventSubTypeId or action type is given.
        val push = RemoteMessage.Builder("server@push.invalid").setData(
            mapOf(
                "Subject" to "Front Door", "Body" to "Unlocked by Jordan", "Date" to "2026-12-14T21:05:00",
                "EventTypeId" to "91", "CorrelatedId" to "abc", "CustomerId" to "4101", "DeviceId" to "12",
                "DeviceType" to "not-a-number", "Priority" to "2", "ex" to "1800",
                "AssociatedId" to "4294967297", "IsUpdate" to "TRUE", "SupportsAndroidAuto" to "true",
                "IsArmOnly" to "true", "SupportedArmingStates" to "1,2", "SceneId" to "55", "StoryGuid" to "story-8",
                "EventGuid" to "call-7", "ThreadId" to "thread-3", "checkinId" to "3", "snoozeDuration" to "x",
                "GenericButtonsForNotificationsJson" to """[{"ButtonText":"Lock","ActionType":2,"ActionId":7}]""",
                "DownloadImageFromUrlPreAction" to """{"imageUrl":"https://img.invalid/1.jpg"}"""
            )
        ).build()

        val content = NotificationContent(push)
        assertEquals(91, content.eventTypeId)
        assertEquals(EventSubTypeEnum.NO_SUBTYPE.value, content.eventSubTypeId)
        // The unparsable "abc" yields 0.
        assertEquals(0L, content.correlatedId)
        assertEquals(4101, content.customerId)
        assertEquals(12, content.deviceId)
        // "not-a-number" yields -1 rather than failing.
        assertEquals(-1, content.deviceType)
        assertEquals(2, content.priority)
        // "ex" becomes the expiration time, taken as the number it holds.
        assertEquals(1800L, content.expirationTime)
        // Without an action type the push opens the dashboard.
        assertEquals(LaunchActionTypeEnum.LAUNCH_DASHBOARD.value, content.mobileActionType)
        assertEquals(SilentPushType.NO_TYPE.type, content.silentPushType)
        assertEquals(-1, content.soundType)
        // The notification id is the associated id's low 32 bits, so updates replace the same one.
        assertEquals(1, content.uniqueId)
        // "TRUE" in capitals still reads as true.
        assertTrue(content.isUpdate)
        assertTrue(content.supportsAndroidAuto)
        assertTrue(content.isArmOnly)
        assertEquals(55L, content.sceneId)
        assertEquals("call-7", content.callGuid)
        assertEquals(3, content.checkInId)
        // The unparsable "x" yields -1.
        assertEquals(-1, content.checkInSnoozeDuration)
        // The button JSON array holds one entry.
        assertEquals(1, content.buttonsList.size)
        // The URL comes from the JSON in DownloadImageFromUrlPreAction.
        assertEquals("https://img.invalid/1.jpg", content.downloadImageFromUrlInfo.imageUrl)

        // The worker rebuilds the content from the Data it was handed.
        val copy = NotificationContent(content.writeToData(), false, true)
        // The third constructor argument is true here, and the rebuilt content reports a thumbnail
        // update.
        assertTrue(copy.isThumbnailUpdate)
        // Gathers the compared fields into one list, so a single assertEquals checks them all and
        // a mismatch prints both lists.
        val fields: (NotificationContent) -> List<Any?> = {
            listOf(
                it.subject, it.body, it.date, it.eventTypeId, it.eventSubTypeId, it.customerId, it.deviceId,
                it.deviceType, it.priority, it.mobileActionType, it.silentPushType, it.soundType, it.uniqueId,
                it.associatedId, it.isUpdate, it.threadId, it.checkInId, it.checkInSnoozeDuration,
                it.callGuid, it.storyGuid, it.sceneId, it.supportsAndroidAuto, it.supportedArmingStates, it.isArmOnly,
                it.buttonsList.size, it.downloadImageFromUrlInfo.imageUrl
            )
        }
        // The copy must carry every listed value, including the associated id and the defaults
        // taken for malformed input.
        assertEquals(fields(content), fields(copy))
    }
}
