package com.lorvirio.alarmmobile.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The gate that holds the request processor's events while the queue is paused (two-factor
 * authentication) and hands them back, in order, when it is restored; a stopped processor drops them.
 */
class EventSynchronizerTest {

    private val consumed = mutableListOf<Pair<String, Boolean>>()

    private fun event(name: String, urgent: Boolean = false) = object : EventConsumer {
        override fun consume(feedbackConsumed: Boolean) {
            consumed.add(name to feedbackConsumed)
        }
        override val isUrgent = urgent
    }

    @Test
    fun holdsEventsWhileClosedAndFeedsThemBackInOrder() {
        val synchronizer = EventSynchronizer()
        synchronizer.feed(event("a"))
        assertEquals(listOf("a" to false), consumed)

        synchronizer.close()
        synchronizer.feed(event("b"))
        synchronizer.feed(event("c"))
        synchronizer.feed(event("urgent", urgent = true))
        assertEquals(listOf("a" to false, "urgent" to false), consumed)

        synchronizer.feedback()
        assertEquals(listOf("a" to false, "urgent" to false, "b" to true, "c" to true), consumed)

        // Open again: delivered at once.
        synchronizer.feed(event("d"))
        assertEquals("d" to false, consumed.last())
    }

    @Test
    fun ignoreDropsHeldAndLaterEventsUntilClosedAgain() {
        val synchronizer = EventSynchronizer()
        synchronizer.close()
        synchronizer.feed(event("held"))
        synchronizer.ignore()
        synchronizer.feed(event("dropped"))
        synchronizer.feedback()
        synchronizer.feed(event("dropped too"))
        assertEquals(emptyList<Pair<String, Boolean>>(), consumed)

        synchronizer.close()
        synchronizer.feed(event("e"))
        synchronizer.feedback()
        assertEquals(listOf("e" to true), consumed)
    }
}
