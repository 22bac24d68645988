/*
 * Serializes GATT characteristic operations. enqueue starts a task at once only when the
 * AtomicBoolean running flag was false, using getAndSet so that two concurrent callers cannot both
 * start one. Each later task starts only when finishCurrentTask is called, and tasks run on the
 * calling thread. If finishCurrentTask is never called, queued tasks wait until clear.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queue for GATT characteristic operations, running one task at a time.
 */
class GattCharacteristicOperationQueue {
    private data class GattTask(val task: () -> Unit) {
        /**
         * The id is the first four characters of a random UUID and is used only in log lines.
         */
        val id: String = UUID.randomUUID().toString().take(4)
    }

    private val queue: Queue<GattTask> = ConcurrentLinkedQueue()
    private val isTaskRunning = AtomicBoolean(false)

    fun enqueue(task: () -> Unit) {
        val gattTask = GattTask(task)

        AlarmBluetoothLogger.d("Enqueuing GATT characteristic operation task to execute, " +
                "isTaskRunning: ${isTaskRunning.get()}, GATT task id: ${gattTask.id}")

        queue.offer(gattTask)

        if (!isTaskRunning.getAndSet(true)) {
            startNextTask()
        }
    }

    private fun startNextTask() {
        val gattTask = queue.poll()

        if (gattTask == null) {
            AlarmBluetoothLogger.w("startNewTask is called when the queue was empty or task polled was null")
            return
        }

        AlarmBluetoothLogger.d("Executing next GATT characteristic operation task, GATT task id: ${gattTask.id}")
        gattTask.task()
    }

    fun finishCurrentTask() {
        AlarmBluetoothLogger.d("Finished current GATT characteristic operation task")

        isTaskRunning.set(false)

        // When the queue is empty, the flag stays false, so the next enqueue starts its task
        // immediately.
        if (queue.isNotEmpty() && !isTaskRunning.getAndSet(true)) {
            startNextTask()
        }
    }

    fun clear() {
        this.queue.clear()
        // clear resets the flag but does not stop a task that is already executing.
        isTaskRunning.compareAndSet(true, false)
    }
}
