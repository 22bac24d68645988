/*
 * Adds an error callback that carries only the code.
 */
package com.lorvirio.alarmmobile.dailysummary.listeners

interface DSPlayerErrorListener : DSErrorListener {
    fun onError(errorCode: DSErrorListener.ErrorCode)
}
