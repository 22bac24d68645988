package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * The outcome of an action: a [Success] holding a value of type V, or a [Failure] holding a reason
 * of type E.
 */
sealed class ActionResult<out V, out E>
