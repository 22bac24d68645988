/*
 * Carries the value of a successful ActionResult whose error type is Nothing.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

data class Success<T>(val value: T) : ActionResult<T, Nothing>()
