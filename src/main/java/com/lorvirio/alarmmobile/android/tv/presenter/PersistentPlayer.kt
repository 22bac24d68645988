package com.lorvirio.alarmmobile.android.tv.presenter

/**
 * Basic interface for players that can persist their stream for later reuse
 */
interface PersistentPlayer {

	/**
	 * Saves the current stream so that it can be handed off later rather than reconnected.
	 */
	fun persistPlayer()
}
