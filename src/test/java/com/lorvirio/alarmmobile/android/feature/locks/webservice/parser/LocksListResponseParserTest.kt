/*
 * Checks that LocksListResponseParser turns a locks list response into a list of locks plus
 * on-demand code info. The test builds a pull parser already placed on the root start tag, hands
 * it to parse, then checks where the parser stopped, the response header, each lock's fields and
 * the code info. Only li elements inside lil become locks, and an li with few attributes gets
 * defaults.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.webservice.response.OnDemandCodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocksListResponseParserTest {

    // Placed on the root start tag, as XmlExtractor hands it to the request.
    private fun pullParser(xml: String): XmlPullParser {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        // nextTag moves past the start-document event to the llr start tag, which is where parse
        // expects to begin.
        parser.nextTag()
        return parser
    }

    @Test
    fun readsLocksAndOnDemandCodeInfoOfTheLocksListResponse() {
        // An element named other sits between the two li elements; the count of two locks shows
        // that it is skipped. The second li carries only lid and cid.
        val xml = """
            <llr ts="0" s="true" em="">
              <lil>
                <li lid="12" cid="7" ln="Front Door" ls="2" io="false" srl="true" slc="1" ise="false" ih="true"/>
                <other lid="99"/>
                <li lid="14" cid="7"/>
              </lil>
              <odci ac="3" tc="5" odc="482913" odce="2030-06-01T10:00:00Z"/>
            </llr>
        """.trimIndent()
        val parser = pullParser(xml)
        val response = LocksListResponseParser().parse(parser)

        // The parser ends on the root's end tag.
        assertEquals(XmlPullParser.END_TAG, parser.eventType)
        assertEquals("llr", parser.name)
        // ts="0" becomes tokenStatus 0, and s="true" makes the response a success.
        assertEquals(0, response.tokenStatus)
        assertTrue(response.isSuccess)

        val locks = response.locksList
        assertEquals(2, locks.size)
        // Each assertion below matches one attribute of the first li: lid, cid, ln, ls="2",
        // io="false", srl and slc set, ise="false", ih="true".
        val front = locks[0]
        assertEquals(12, front.id)
        assertEquals(7, front.customerId)
        assertEquals("Front Door", front.lockName)
        assertEquals(2, front.itemStatus)
        assertFalse(front.isInMalfunction)
        assertTrue(front.supportsRemoteControl())
        assertTrue(front.supportsLatchControl())
        assertFalse(front.isSecurelyEnrolled)
        assertTrue(front.isStatusHidden)

        // Missing attributes: a lock reads as malfunctioning (status 13) and securely enrolled.
        val bare = locks[1]
        assertEquals(14, bare.id)
        assertEquals("", bare.lockName)
        assertTrue(bare.isInMalfunction)
        assertEquals(13, bare.itemStatus)
        assertTrue(bare.isSecurelyEnrolled)
        assertFalse(bare.supportsRemoteControl())
        assertTrue(response.hasDashboardCardData())

        // The four attributes of odci, in order ac, tc, odc and odce, are compared as one value
        // against the parsed info.
        assertEquals(OnDemandCodeInfo(3, 5, "482913", "2030-06-01T10:00:00Z"), response.onDemandCodeInfo)
    }
}
