/*
 * Checks both directions of SubscribeToNotificationsRequest. serialize() turns the subscribe and
 * unsubscribe lists into XML under two keys, with URL-encoded attribute values.
 * doExtractResponseDeprecated parses the server's XML into a response whose updatedNotifications
 * follow document order. Token requests are set up by initTokenRequestsForTests before each test.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Subscribing to notifications: the XML posted for each change and the updated list the server answers with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribeToNotificationsRequestTest {

    @Before
    fun initRequests() = initTokenRequestsForTests()

    @Test
    fun postsBothListsAndReadsTheUpdatedSubscriptions() {
        // Every field is set so that each attribute of the posted item can be checked. The name
        // and description hold & and quotes to show the encoding.
        val door = NotificationSubscription("Door & window", "When \"Front\" opens", 3, 12L, "/n?id=12",
            NotificationStateEnum.ACTIVE.toInt(), true, 2, false, true, true)
        val motion = NotificationSubscription.getEmptyObject().apply { name = "Motion"; notificationId = 15L; notificationType = 4 }
        // The first list is posted as subscriptions and the second as unsubscriptions.
        val request = SubscribeToNotificationsRequest(7, listOf(door), listOf(motion))
        val post = request.serialize()!!
        // Values are URL-encoded inside the XML: & becomes %26, a quote %22, a space +, / %2F, and
        // ? %3F. ACTIVE is written as nst="1".
        assertEquals(
            "<nss><nssl><nsi n=\"Door+%26+window\" d=\"When+%22Front%22+opens\" nt=\"3\" ni=\"12\" eu=\"%2Fn%3Fid%3D12\" " +
                "nst=\"1\" s=\"true\" nr=\"2\" ro=\"false\" cbd=\"true\" cbp=\"true\"/></nssl></nss>",
            post.getString("NotificationSubscriptionsList")
        )
        // The empty object's description gives an empty d, and only the start of the string is
        // compared.
        assertTrue(post.getString("NotificationUnsubscriptionsList").startsWith("<nss><nssl><nsi n=\"Motion\" d=\"\" nt=\"4\" ni=\"15\""))

        val response = request.doExtractResponseDeprecated(
            """<stnr s="true" ts="0" nu="true">
                 <nssl>
                   <nsi n="Door &amp; window" d="Front opens" nt="3" ni="12" eu="/n?id=12" nst="1" s="true" nr="2" cbp="1"/>
                   <nsi n="Suggested: arming" nst="2"/>
                   <nsi n="Odd state" ni="20" nst="9"/>
                 </nssl>
               </stnr>""".byteInputStream()
        )!!
        assertTrue(response.isSuccess)
        assertTrue(response.isNotificationsUpdated)
        // Destructuring takes the first three items, in document order.
        val (updated, suggested, odd) = response.updatedNotifications
        assertEquals("Door & window", updated.name)
        assertEquals(12L, updated.notificationId)
        // nst="1" reads back as ACTIVE, the same value the post wrote.
        assertEquals(NotificationStateEnum.ACTIVE, updated.notificationState)
        assertTrue(updated.isSubscribed)
        // cbp="1" in the answer reads as true. cbd is absent, so canBeDeleted is false.
        assertTrue(updated.canBePaused)
        assertFalse(updated.canBeDeleted)
        assertFalse(updated.isInsightsOrSuggested())
        // Without an id the item is a suggestion; unknown states read as UNSET.
        assertEquals(-1L, suggested.notificationId)
        assertEquals(-1, suggested.notificationType)
        assertEquals(NotificationStateEnum.SUGGESTED, suggested.notificationState)
        assertTrue(suggested.isInsightsOrSuggested())
        assertEquals(NotificationStateEnum.UNSET, odd.notificationState)
    }
}
