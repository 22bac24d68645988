package com.lorvirio.alarmmobile.android.feature.ambient.voice.viewmodel

/**
 * ActionEvent Wrapper (so old events aren't handled again)
 */
class ActionEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content on the first call only; every later call gets null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
