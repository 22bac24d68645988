package com.lorvirio.alarmmobile.android

import android.content.Intent
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The device language changes: Android's LOCALE_CHANGED reaches the manifest's receiver, which
 * ends the session kept in the request processor and drops the cached responses (the dashboard
 * that the log-in loaded), so that they are fetched again in the new language.
 */
@RunWith(AppTestRunner::class)
class LanguageChangeJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun aLanguageChangeClearsTheSessionAndTheCachedResponses() {
        StandIn.logIn()
        assertNotNull(RequestProcessor().getSessionToken())
        assertNotNull(app.getCachedResponse(GetDashboardResponse::class.java))

        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        StandIn.await { true }

        assertNull(RequestProcessor().getSessionToken())
        assertNull(app.getCachedResponse(GetDashboardResponse::class.java))
    }
}
