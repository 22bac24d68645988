/*
 * Holds an authorization flag that callers can flip in place but never replace. Equality, hash and
 * text form depend on the context alone, so two wrappers built on one context are equal even when
 * their flags differ.
 */
package com.lorvirio.alarmmobile.optional

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps the Core methods into one wrapper
 */
class ButterflyMXCoreWrapper(private val context: Context) {
    var isAuthorized: AtomicBoolean = AtomicBoolean(false)
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButterflyMXCoreWrapper) return false
        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override fun toString(): String {
        return "ButterflyMXCoreWrapper(context=$context)"
    }
}
