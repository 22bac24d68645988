package com.lorvirio.alarmmobile.util

import com.google.gson.Gson

/**
 * Wraps a shared [Gson] instance.
 */
object GsonWrapper {

    /**
     * One Gson instance is reused across calls instead of being built each time.
     */
    val gson = Gson()
}
