/*
 * Message that does nothing when handled; MessageLooper uses separate instances as sentinels
 * compared by identity.
 */
package com.lorvirio.alarmmobile.metrics

class RestartLoopMessage : Message {

    override fun handleBy(messageConsumer: MessageConsumer) = Unit
}
