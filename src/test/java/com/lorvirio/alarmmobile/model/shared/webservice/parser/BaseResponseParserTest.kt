/*
 * Checks what ValidateSessionResponseParser reads from a session response: base attributes on the
 * root, seamless-login data with each customer's permissions, and the selected customer's
 * permissions. parse() feeds the XML string to an Android pull parser and moves it onto the root
 * start tag. It then runs the response parser and checks that parsing stopped on the root's own
 * end tag.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.webservice.parser.ValidateSessionResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.ValidateSessionResponse
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * The shared part of every XML response: the base attributes, the seamless-login data with its
 * customer permission list, the selected customer's permissions, and children that no parser knows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseResponseParserTest {

    /** Placed on the root start tag, as XmlExtractor hands it to the request. */
    private fun parse(xml: String): ValidateSessionResponse {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        // Skips START_DOCUMENT so the response parser starts on the root element itself.
        while (parser.eventType != XmlPullParser.START_TAG) parser.next()
        val response = ValidateSessionResponseParser().parse(parser)
        // The parser must end on the root's closing tag; a caller reading further would otherwise
        // start in the wrong place.
        assertEquals(XmlPullParser.END_TAG, parser.eventType)
        assertEquals("vsr", parser.name)
        return response
    }

    @Test
    fun readsBaseAttributesSeamlessLoginDataAndPermissions() {
        // Lakeside's permission list mixes a known id, an unknown id with an unknown level, and a
        // q element. The unknown extra subtree sits between sld and scp.
        val response = parse(
            """
            <vsr ts="1" s="true" em="Try later" dsl="1" tru="r-7" siv="true">
              <sld st="S-42" lr="0" dcid="1002" cvs="1" asu="https://setup">
                <cpl>
                  <cp cid="1001" ud="Lakeside" zitz="America/Chicago" ct="C1" du="1" plb="true" ias="true" aae="1">
                    <pl><p pid="1139" pvid="2"/><p pid="99999" pvid="7"/><q pid="5"/><p pid="5" pvid="1"/></pl>
                  </cp>
                  <cp cid="1002" ud="Cabin" zitz="UTC"><pl/></cp>
                </cpl>
              </sld>
              <extra><nested a="1"/></extra>
              <scp cid="1002" ud="Cabin" zitz="UTC" ic="1"><pl><p pid="4" pvid="2"/></pl></scp>
            </vsr>
            """.trimIndent()
        )
        assertEquals(1, response.tokenStatus)
        assertEquals(true, response.isSuccess)
        assertEquals("Try later", response.errorMessage)
        // dsl="1" is read as true.
        assertEquals(true, response.didSeamlesslyLogin())
        assertEquals("r-7", response.urlToken)
        assertEquals(true, response.sessionIsValid)

        val sld = response.seamlessLoginData!!
        assertEquals("S-42", sld.sessionToken)
        assertEquals(0, sld.loginResult)
        assertEquals(1002, sld.defaultCustomerId)
        assertEquals(1, sld.clientVersionStatus)
        assertEquals("https://setup", sld.accountSetupUrl)
        // No attribute is given for the download URL, so it stays null.
        assertNull(sld.newVersionDownloadUrl)

        val systems = sld.customerPermissions!!
        // Customers keep their document order: 1001, then 1002.
        assertEquals(listOf(1001, 1002), systems.map { it.customerId })
        val lakeside = systems[0]
        assertEquals("Lakeside", lakeside.unitDescription)
        assertEquals("America/Chicago", lakeside.zoneInfoTimeZone)
        assertEquals("C1", lakeside.customerToken)
        assertEquals(1, lakeside.distanceUnit)
        assertEquals(true, lakeside.permissionsLoaded)
        assertEquals(true, lakeside.isAccountSuspended)
        // aae="1" is read as LOADED; Cabin has no aae and is asserted NOT_SUPPORTED below.
        assertEquals(MicroApiAvailability.LOADED, lakeside.apiAvailability)
        // Only p elements are items; an unknown id or level falls back to NOT_SET / NONE.
        assertEquals(
            listOf(
                PermissionEnum.MOBILE_WEB_SERVICES to PermissionValueEnum.READ_WRITE,
                PermissionEnum.NOT_SET to PermissionValueEnum.NONE,
                PermissionEnum.REMOTE_ARMING to PermissionValueEnum.READ
            ),
            lakeside.permissions.map { it.permission to it.permissionValue }
        )
        val cabin = systems[1]
        // An empty pl gives an empty list. With no plb attribute, permissionsLoaded stays false.
        assertEquals(emptyList<Any>(), cabin.permissions)
        assertEquals(false, cabin.permissionsLoaded)
        assertEquals(MicroApiAvailability.NOT_SUPPORTED, cabin.apiAvailability)

        // The selected system is read after an unknown subtree, and from its own element.
        val selected = response.selectedCustomerPermissions!!
        // Cabin's cp entry has no permissions, but scp has one. USER_CODES therefore shows the
        // data came from scp.
        assertEquals(1002, selected.customerId)
        // ic="1" on scp is read as commercial.
        assertEquals(true, selected.isCommercial)
        assertEquals(listOf(PermissionEnum.USER_CODES), selected.permissions.map { it.permission })
    }

    @Test
    fun missingBaseAttributesTakeTheirDefaults() {
        val response = parse("<vsr/>")
        // An empty root gives the defaults: token status 3, not successful, no seamless login and
        // an invalid session.
        assertEquals(3, response.tokenStatus)
        assertEquals(false, response.isSuccess)
        assertEquals("", response.errorMessage)
        assertEquals(false, response.didSeamlesslyLogin())
        assertEquals(false, response.sessionIsValid)
        // With no child elements, the nested objects stay null.
        assertNull(response.seamlessLoginData)
        assertNull(response.selectedCustomerPermissions)
    }
}
