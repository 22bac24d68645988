package com.lorvirio.alarmmobile.presentation.util

import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import java.io.Serializable

/**
 * A delegate helping with accessing a presenter mailbox item.
 */
class PresenterMailboxDelegate<I>(val mailboxKey: String) : Serializable {

    /**
     * Gets the mailbox item from the [PresenterCache], removing it thereafter.
     *
     * Returns `null` if the mailbox item for [I] doesn't exist in the cache.
     */
    fun takeMailboxItem(presenterCache: PresenterCache): I? {
        // Unchecked cast: an item of another type stored under mailboxKey is not caught here and
        // fails only where the caller uses it as I.
        @Suppress("UNCHECKED_CAST")
        return presenterCache.takeMailboxItem(mailboxKey) as I?
    }

    /**
     * Caches the [item] in the mailbox of the [PresenterCache].
     */
    fun putMailboxItem(presenterCache: PresenterCache, item: I) {
        // Read it back with takeMailboxItem using the same mailboxKey.
        presenterCache.cacheMailboxItem(mailboxKey, item)
    }

    companion object
}
