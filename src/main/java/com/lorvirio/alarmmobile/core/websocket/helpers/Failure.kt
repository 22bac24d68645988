/*
 * The failure case of ActionResult, carrying only a reason of type T.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

data class Failure<out T>(val reason: T) : ActionResult<Nothing, T>()
