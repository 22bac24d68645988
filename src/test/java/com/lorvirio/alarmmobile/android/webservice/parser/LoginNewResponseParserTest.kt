/*
 * Feeds inline login replies through an XmlPull parser placed on the root tag to
 * LoginNewResponseParser and checks LoginNewResponse. The full reply covers the session
 * attributes, the customer login info with its nested dashboard reply, and each system's
 * permission list; the bare reply shows the default each field takes when its attribute or element
 * is missing.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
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

/** The login reply ("lnr") the way the app's XmlExtractor hands it to the request's parser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginNewResponseParserTest {

    private fun parse(xml: String): LoginNewResponse {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        parser.nextTag()
        return LoginNewResponseParser().parse(parser)
    }

    @Test
    fun readsSessionSystemsPermissionsAndTheEmbeddedDashboard() {
        val response = parse(
            """<lnr st="session-1" lr="0" cvs="1" hala="true" hlir="false" dcid="4101" lid="77" slt="keep-9" ms="3">
                 <cli wst="ws-token" wsep="wss://ws.invalid/ws" sswn="true" amef="3;9">
                   <gdr ts="0" s="true" pt="3" rtan="0" du="0" uoi="0" emi="0" rvmtac="0" gr="Good evening, Jordan">
                     <loil><loi lid="12" cid="4101" ln="Front Door" ls="2"></loi></loil>
                   </gdr>
                 </cli>
                 <cpl>
                   <cp cid="4101" ud="Lakeside" zitz="America/Chicago" ct="customer-4101" plb="true">
                     <pl><p pid="78" pvid="2"></p><p pid="5" pvid="1"></p></pl>
                   </cp>
                   <cp cid="4102" ud="Cabin" zitz="America/Denver"><pl></pl></cp>
                 </cpl>
               </lnr>"""
        )
        assertEquals("session-1", response.sessionToken)
        assertEquals(0, response.loginResult)
        assertEquals(1, response.clientVersionStatus)
        // hala="true" marks the legal agreements accepted; hlir="false" clears the recent-login
        // flag.
        assertTrue(response.hasAcceptedLegalAgreements())
        assertFalse(response.hasLoggedInRecently)
        assertEquals(4101, response.defaultCustomerId)
        assertEquals(77, response.loginId)
        assertEquals("keep-9", response.seamlessLoginToken)
        // ms="3" maps to ONBOARDING.
        assertEquals(UserEngagementStateEnum.ONBOARDING, response.userEngagementStateEnum)

        // The customer login info and the dashboard nested in it.
        val info = response.customerLoginInfo!!
        assertEquals("ws-token", info.webSocketToken)
        assertEquals("wss://ws.invalid/ws", info.webSocketEndPoint)
        assertTrue(info.isShouldShowWhatsNew)
        // amef is a semicolon list: "3;9" gives [3, 9].
        assertEquals(listOf(3, 9), info.alarmModeAllowedEventTypes)
        // The gdr element nested in cli is parsed as a full dashboard reply.
        val dashboard = info.dashboardResponse!!
        assertEquals("Good evening, Jordan", dashboard.greeting)
        assertEquals(3, dashboard.panelType)
        assertEquals("Front Door", dashboard.lockItems.single().lockName)

        // Each system with its own permissions; the lock list inside the dashboard did not leak.
        val systems = response.customerPermissions!!
        assertEquals(listOf(4101, 4102), systems.map { it.customerId })
        assertEquals("customer-4101", systems[0].customerToken)
        assertEquals("America/Chicago", systems[0].zoneInfoTimeZone)
        // A system with a pl element counts as having its permissions loaded.
        assertTrue(systems[0].permissionsLoaded())
        // Each p maps its pid to a permission and its pvid to a level, kept in reply order: 78
        // with 2, then 5 with 1.
        assertEquals(
            listOf(PermissionEnum.PANIC_BUTTON to PermissionValueEnum.READ_WRITE, PermissionEnum.REMOTE_ARMING to PermissionValueEnum.READ),
            systems[0].permissions.map { it.permission to it.permissionValue }
        )
        assertEquals("Cabin", systems[1].unitDescription)
        // An empty pl gives an empty list, not null.
        assertTrue(systems[1].permissions.isEmpty())
    }

    @Test
    fun aBareReplyFallsBackToItsDefaults() {
        // An outdated client: only the version status and the download address come back.
        val outdated = parse("""<lnr cvs="2" nvdu="https://download.invalid/app"></lnr>""")
        assertEquals(2, outdated.clientVersionStatus)
        assertEquals("https://download.invalid/app", outdated.newVersionDownloadUrl)
        // No lr attribute, so the login result defaults to 2.
        assertEquals(2, outdated.loginResult)
        assertNull(outdated.sessionToken)
        assertNull(outdated.seamlessLoginToken)
        // Absent ids default to -1, not 0.
        assertEquals(-1, outdated.defaultCustomerId)
        assertEquals(-1, outdated.loginId)
        // Unlike the full reply, a missing hlir leaves this flag true.
        assertTrue(outdated.hasLoggedInRecently)
        assertFalse(outdated.hasAcceptedLegalAgreements())
        // A missing legal message becomes an empty string.
        assertEquals("", outdated.legalAgreementsMessage)
        assertEquals(UserEngagementStateEnum.NOT_SET, outdated.userEngagementStateEnum)
        // With no cpl or cli element both stay null rather than empty.
        assertNull(outdated.customerPermissions)
        assertNull(outdated.customerLoginInfo)
    }
}
