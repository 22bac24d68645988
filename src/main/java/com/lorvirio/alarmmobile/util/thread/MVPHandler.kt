/*
 * Declares posting, delayed posting and removal of Runnable commands.
 */
package com.lorvirio.alarmmobile.util.thread

interface MVPHandler {
    fun post(command: Runnable): Boolean
    fun postDelayed(command: Runnable, delay: Long): Boolean
    fun removeCallbacks(command: Runnable)
}
