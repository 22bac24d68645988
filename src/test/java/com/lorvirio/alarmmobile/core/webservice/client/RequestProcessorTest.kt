/*
 * Follows the session token through a request processor built with stub collaborators. Setting a
 * token derives a session id from it, and clearQueue leaves both the token and the id as they
 * were. Setting a new token changes the id, while clearQueueAndSession and consumeRequestsAndClear
 * both drop the token.
 */
package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The session the app's request processor holds: a log-in sets the token, clearing the queue keeps
 * it, logging out (clearQueueAndSession) drops it together with the Pendo session id.
 */
class RequestProcessorTest {

    /**
     * This client answers every build-config question with false and never defers a request. It
     * throws if asked for a request processor, so any unexpected callback makes the test fail.
     */
    private val client = object : RequestProcessorClient {
        override fun getBuildConfigHelper() = object : BuildConfigHelper {
            override fun debugUsesDevServer() = false
            override fun debugUsesLocalServer() = false
            override fun debugUsesCustomServer() = false
            override fun debugUsesTestServer() = false
            override fun debugUsesTempTestServer() = false
            override fun allowedCustomHostNames() = emptySet<String>()
            override fun isDebug() = false
        }
        override fun getShouldDeferRequest() = false
        override fun getRequestProcessor(): IRequestProcessor = throw UnsupportedOperationException()
    }

    /**
     * Reports no outage for the whole test.
     */
    private val offSite = object : OffSiteRequestProcessor {
        override fun getOffSiteOutageStatus() = OffSiteOutageStatus(false, "")
    }

    @Test
    fun clearingTheQueueKeepsTheSessionAndLoggingOutDropsIt() {
        val processor = RequestProcessor.newInstance("http://localhost/servlet", client, offSite)
        assertNull(processor.getSessionToken())
        // With no token set, the id is the fixed text "NoSession".
        assertEquals("NoSession", processor.getPendoSessionId())

        processor.setSessionToken("T-1")
        val pendoId = processor.getPendoSessionId()
        assertEquals("T-1", processor.getSessionToken())
        assertNotEquals("NoSession", pendoId)

        processor.clearQueue()
        assertEquals("T-1", processor.getSessionToken())
        // The id stays fixed while the token is unchanged.
        assertEquals(pendoId, processor.getPendoSessionId())

        processor.setSessionToken("T-2")
        assertEquals("T-2", processor.getSessionToken())
        // The id follows the token: "T-2" gives an id different from the one "T-1" gave.
        assertNotEquals(pendoId, processor.getPendoSessionId())

        processor.clearQueueAndSession()
        assertNull(processor.getSessionToken())
        assertEquals("NoSession", processor.getPendoSessionId())

        processor.setSessionToken("T-3")
        // Consuming the queued requests also ends the session, just as clearQueueAndSession does.
        processor.consumeRequestsAndClear()
        assertNull(processor.getSessionToken())
    }
}
