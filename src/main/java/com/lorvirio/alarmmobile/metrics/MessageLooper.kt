/*
 * Runs messages one at a time on a single background thread, taking them from an unbounded
 * blocking queue in FIFO order. Any thread may call enqueue. Each loop started by start owns a
 * fresh MessageConsumer, so recorder state lives only on that thread. An interrupt while waiting
 * ends the loop and resubmits it, and the new loop begins with an empty recorder; only the
 * shutdown sentinel ends it for good.
 */
package com.lorvirio.alarmmobile.metrics

import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

class MessageLooper private constructor() {

    private val executorService = Executors.newSingleThreadExecutor()
    private val messageQueue = LinkedBlockingQueue<Message>()

    private fun start() {
        executorService.execute {
            val messageConsumer = MessageConsumer()
            var message: Message
            var shutDown = false
            do {
                message = try {
                    messageQueue.take()
                } catch (e: InterruptedException) {
                    // The interrupt becomes the restart sentinel, so the loop exits and the
                    // not-shutdown path resubmits it.
                    RESTART_LOGGING
                }

                // Sentinels are compared by identity, so only these exact instances end the loop.
                if (message === POISON_TEXT) shutDown = true
                if (shutDown || message === RESTART_LOGGING) break
                messageConsumer.consume(message)
            } while (true)

            if (!shutDown) restart()
        }
    }

    private fun restart() {
        // The single-thread executor queues this new task behind the current one, so it starts
        // once the old loop returns.
        start()
        BaseLogger.d("Restarting Message Looper")
    }

    fun enqueue(message: Message) {
        // The queue is unbounded, so offer does not block the caller.
        messageQueue.offer(message)
    }

    companion object {
        private val POISON_TEXT: Message = RestartLoopMessage()
        private val RESTART_LOGGING: Message = RestartLoopMessage()

        fun newInstance(): MessageLooper {
            return MessageLooper().apply {
                start()
            }
        }
    }
}
