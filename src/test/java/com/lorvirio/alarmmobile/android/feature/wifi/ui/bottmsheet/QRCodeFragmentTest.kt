/*
 * Builds an OkHttp response around a JSON body, runs the protected extraction of
 * GetIQRouterWifiNetworksListRequest on it by reflection, and passes the parsed networks to
 * QRCodeFragment.newInstance. The fragment's arguments then hold the escaped WIFI: payload and
 * whether the network counts as the primary one.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sharing a Wi-Fi network: the networks the router reports and the QR code payload built from one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QRCodeFragmentTest {

    @Before
    fun initRequests() = initTokenRequestsForTests()

    /** The request reads the body itself (JSON); its extraction is protected, so it is reached by reflection. */
    private fun networks(json: String): GetIQRouterWifiNetworksListResponse {
        val request = GetIQRouterWifiNetworksListRequest(7)
        // Response.Builder.build() requires a request, protocol, code and message, so each is set
        // even though only the body is read.
        val response = Response.Builder().request(Request.Builder().url("https://example.invalid/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(json.toResponseBody("application/json".toMediaType())).build()
        // getDeclaredMethod finds only a method declared on this class itself, not an inherited
        // one; making it accessible lifts the protected check for invoke.
        val extract = GetIQRouterWifiNetworksListRequest::class.java.getDeclaredMethod("doExtractResponse", Response::class.java)
        extract.isAccessible = true
        // invoke wraps any exception thrown by the extraction in an InvocationTargetException.
        return extract.invoke(request, response) as GetIQRouterWifiNetworksListResponse
    }

    @Test
    fun sharedNetworkBecomesAnEscapedWifiQrPayload() {
        // The first network's SSID and password contain a semicolon, colon, quote, comma and
        // backslash, all of which the payload must escape; the second network has no Encryption
        // field.
        val response = networks(
            """{"Success": "true", "TokenStatus": 0,
                "WifiNetworks": [
                  {"Id": "n1", "Ssid": "Cafe;Guest", "Password": "p:\"1\",x\\y", "NetworkType": 2002, "Encryption": 3},
                  {"Id": "n2", "Ssid": "Visitors", "Password": "welcome", "NetworkType": 2003}
                ]}"""
        )
        assertTrue(response.isSuccess)
        // The destructuring reads the first two items and throws if the list holds fewer than two.
        val (home, visitors) = response.wifiNetworkItems!!
        assertEquals("Cafe;Guest", home.ssid)
        assertEquals(2002, home.networkType)

        // newInstance takes the network type apart from the network itself; requireArguments
        // throws if the fragment was given no bundle.
        val primary = QRCodeFragment.newInstance(home.networkType!!, home).requireArguments()
        // Traced: Encryption 3 gives T:WPA, the SSID's semicolon becomes a backslash and
        // semicolon, each colon, quote, comma and backslash in the password gets a backslash in
        // front, and the payload ends with two semicolons.
        assertEquals("WIFI:T:WPA;S:Cafe\\;Guest;P:p\\:\\\"1\\\"\\,x\\\\y;;", primary.getString("ENCODED_URL"))
        assertTrue(primary.getBoolean("IS_PRIMARY_NETWORK"))

        // Any network other than the primary one (2002) is a guest network: no WPS button.
        val guest = QRCodeFragment.newInstance(visitors.networkType!!, visitors).requireArguments()
        assertFalse(guest.getBoolean("IS_PRIMARY_NETWORK"))
    }
}
