/*
 * Base type for message handlers that keeps a customer id visible to subclasses.
 */
package com.lorvirio.alarmmobile.core.websocket.message_handlers

abstract class BaseMessageHandler(
    protected val customerId: Int
)
