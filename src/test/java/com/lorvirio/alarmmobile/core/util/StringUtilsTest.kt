/*
 * Checks the text helpers used across the app: bytes to hex text and back, a URL's host without
 * its scheme, a deep link's query decoded into a map, and #-marked words turned into coloured
 * spans with the markers removed. Each test calls the StringUtils functions directly and compares
 * their results with expected values, so the tests share no state and can run in any order.
 */
package com.lorvirio.alarmmobile.core.util

import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringUtilsTest {

    /** Stored password hashes and branding logos are kept as hex text and read back. */
    @Test
    fun hexTextRoundTripsEveryByte() {
        // The negative bytes -0x80 and -1 check that the sign is not carried over: they must come
        // out as 80 and FF, not as sign-extended text.
        val bytes = byteArrayOf(0, 1, 0x0f, 0x10, 0x7f, -0x80, -1, 0xab.toByte())
        val hex = StringUtils.toHex(bytes)
        // The output is upper case, two digits per byte, so 0 becomes "00".
        assertEquals("00010F107F80FFAB", hex)
        assertArrayEquals(bytes, StringUtils.fromHex(hex))
        // Reading accepts lower-case hex as well, so "ab" gives the same byte as "AB".
        assertArrayEquals(bytes, StringUtils.fromHex(hex.lowercase()))
    }

    /** The server address the app allows as a host; deep links' query parameters. */
    @Test
    fun hostsAndQueryParametersAreTakenFromUrls() {
        assertEquals("alarm.example.com", StringUtils.stripHttpSchemeFromUrl("https://alarm.example.com"))
        assertEquals("dev.example.com", StringUtils.stripHttpSchemeFromUrl("http://dev.example.com:8080"))
        // A null URL gives an empty string rather than an exception.
        assertEquals("", StringUtils.stripHttpSchemeFromUrl(null))

        val query = StringUtils.splitQueryParameters(
            "app://history?event%20id=12&name=Front+Door%26Hall&flag&=x"
        )
        // Keys and values are decoded for %20, "+" and %26, so "Front+Door%26Hall" becomes "Front
        // Door&Hall". A key with no "=" maps to null, and a pair with an empty key ("=x") is
        // dropped.
        assertEquals(mapOf("event id" to "12", "name" to "Front Door&Hall", "flag" to null), query)
        assertEquals(emptyMap<String, String>(), StringUtils.splitQueryParameters("app://history"))
        // The value keeps its trailing "=" characters, so only the first "=" separates the key
        // from the value.
        assertEquals(mapOf("token" to "YWJjZA=="), StringUtils.splitQueryParameters("app://link?token=YWJjZA=="))
    }

    /** #marked# words lose their markers and get the colour. */
    @Test
    fun markedWordsAreColouredWithoutTheirMarkers() {
        val text = StringUtils.setForegroundTextToPatternMatchingText("Arm #Away# or #Stay# now", 7) as Spanned
        assertEquals("Arm Away or Stay now", text.toString())
        // The spans are sorted by their start so that the comparison follows the order of the
        // text, whatever order getSpans returns them in.
        val coloured = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it.foregroundColor }
        // Each marked word carries exactly the colour int that was passed in, 7.
        assertEquals(listOf("Away" to 7, "Stay" to 7), coloured)
    }
}
