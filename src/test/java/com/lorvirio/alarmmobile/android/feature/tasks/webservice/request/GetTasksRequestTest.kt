/*
 * Checks the tasks web-service requests against hand-written XML replies. GetTasksRequest parses a
 * task list and drops the tasks the app cannot open. SetTaskCompletedRequest serializes a feature
 * and parses both success and failure replies. Each test builds a request for 7, feeds a string
 * through doExtractResponseDeprecated as a byte stream, and asserts on the parsed object.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tasks list: what the server sends, which tasks the app can act on, and marking one done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetTasksRequestTest {

    /**
     * Runs before each test, so every request in this class is built after the shared
     * token-request helper has run.
     */
    @Before
    fun initRequests() = initTokenRequestsForTests()

    @Test
    fun readsTasksAndWhichOnesTheAppCanOpen() {
        // The assertions below tie these attributes to fields: mh to messageHeader, md to
        // messageDescription, bl to buttonLabel, ihp to isHighPriority, ic to isCompleted, and wv
        // to webView.
        val xml = """<tr s="true" ts="0">
              <tskl>
                <tski f="42" ihp="true" mh="Review notifications" md="Check who is told" bl="Review"/>
                <tski f="43" ic="true" mh="Codes"/>
                <tski f="1" wv="8" mh="Contacts"/>
                <tski f="1" mh="Contacts elsewhere"/>
                <tski f="999" wv="3"/>
              </tskl>
            </tr>"""
        // The !! makes the test fail outright if parsing returns null; the kept items stay in
        // document order.
        val tasks = GetTasksRequest(7).doExtractResponseDeprecated(xml.byteInputStream())!!.taskItemsList
        // Only tasks the app can open are kept: a native screen, a fixed web page, or a web view
        // the server names. A task with no web view, or with unknown codes, is dropped.
        assertEquals(listOf("Review notifications", "Codes", "Contacts"), tasks.map { it.messageHeader })
        // The first item sets ihp but not ic, so isCompleted falls back to false.
        val review = tasks[0]
        assertEquals(FeatureEnum.REVIEW_NOTIFICATIONS, review.feature)
        assertTrue(review.isHighPriority)
        assertFalse(review.isCompleted)
        assertEquals("Check who is told", review.messageDescription)
        assertEquals("Review", review.buttonLabel)
        // The second item is the reverse: it sets ic, and isHighPriority is false because ihp is
        // absent.
        assertEquals(FeatureEnum.REVIEW_USER_CODES_AND_LOGINS, tasks[1].feature)
        assertTrue(tasks[1].isCompleted)
        assertFalse(tasks[1].isHighPriority)
        // Index 2 is the wv="8" item, because the f="1" item without wv was dropped.
        assertEquals(WebViewItemEnum.ADDRESS_BOOK, tasks[2].webView)
    }

    @Test
    fun markingDonePostsTheFeatureAndReadsItBack() {
        val request = SetTaskCompletedRequest(7, FeatureEnum.SETUP_SCENES)
        assertEquals("46", request.serialize()!!.getString("Feature"))
        // The reply's f="46" parses back to SETUP_SCENES, the same code that serialize wrote, so
        // the feature round-trips.
        val done = request.doExtractResponseDeprecated("""<stcr s="true" ts="0" f="46"/>""".byteInputStream())!!
        assertTrue(done.isSuccess)
        assertEquals(FeatureEnum.SETUP_SCENES, done.feature)
        // A failure reply carries no f, so feature falls back to UNKNOWN, and em becomes
        // errorMessage.
        val failed = request.doExtractResponseDeprecated("""<stcr s="false" em="Try later"/>""".byteInputStream())!!
        assertFalse(failed.isSuccess)
        assertEquals("Try later", failed.errorMessage)
        assertEquals(FeatureEnum.UNKNOWN, failed.feature)
    }
}
