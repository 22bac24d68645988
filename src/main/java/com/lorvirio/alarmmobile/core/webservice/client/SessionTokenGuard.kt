package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.UUID

/**
 * Keeps hold over current logged in session.
 *
 * Holds the Session Token passed around in API requests
 * and a Session Id generated for it.
 */
class SessionTokenGuard {

    private var sessionPair: SessionPair? = null

    /**
     * Is used to lazily initialize [sessionPair] field
     *
     * @return [Nullable] already initialized [SessionPair.sessionToken]
     * or newly initialized one with "NULL" value.
     */
    @Synchronized
    fun ensureSessionToken(): String? {
        if (sessionPair == null) {
            BaseLogger.e("mSessionToken is empty")
            // The "NULL" placeholder is stored, so later getSessionToken calls also return "NULL"
            // and the Pendo session id stays "NoSession".
            sessionPair = SessionPair("NULL")
        }
        // Returns null only after setSessionToken(null), since that stores a pair with a null
        // token.
        return sessionPair?.sessionToken
    }

    /**
     * @return [Nullable] already initialized [SessionPair.sessionToken].
     * It doesn't modify [sessionPair] or lazily initialize it
     * and can return null.
     *
     * @see ensureSessionToken
     */
    @Synchronized
    fun getSessionToken(): String? {
        return sessionPair?.sessionToken
    }

    /**
     * Stores pair of values [sessionPair] that initializes pendoSessionId
     *
     * @param sessionToken new received [SessionPair.sessionToken] from server session request
     */
    @Synchronized
    fun setSessionToken(sessionToken: String?) {
        // Every call makes a new pair, so setting the same token again still gets a new random
        // Pendo session id.
        sessionPair = SessionPair(sessionToken)
    }

    /**
     * Get current session id
     *
     * @see SessionPair.pendoSessionId
     * @see setSessionToken
     */
    @Synchronized
    fun getPendoSessionId(): String? {
        // "NoSession" when no token has been set yet.
        return sessionPair?.pendoSessionId ?: noSession
    }

    class SessionPair(val sessionToken: String?) {

        /**
         * Random id for a real session token, otherwise [noSession].
         */
        val pendoSessionId = if (sessionToken == null || sessionToken == "NULL") {
            noSession
        } else {
            UUID.randomUUID().toString()
        }

        /**
         * Equality and hashCode use only the token; two pairs with the same token are equal even
         * though their Pendo session ids differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionPair) return false
            if (sessionToken != other.sessionToken) return false
            return true
        }

        override fun hashCode() = sessionToken?.hashCode() ?: 0

        override fun toString() = "SessionPair(sessionToken=$sessionToken)"
    }

    companion object {
        // Session id used when there is no session token.
        private val noSession: String
            get() = "NoSession"
    }
}
