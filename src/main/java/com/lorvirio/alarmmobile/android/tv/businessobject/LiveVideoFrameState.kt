/*
 * Frame states that drive what the live TV video UI shows.
 */
package com.lorvirio.alarmmobile.android.tv.businessobject

enum class LiveVideoFrameState constructor(private val state: Int)  {
	CONNECTING(0),
	CONNECTED(1),
	CANT_CONNECT(2),
	STREAM_ENDED(3),
	CANT_RETRIEVE_STREAM_QUALITY(4)
}
