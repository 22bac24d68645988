/*
 * Marker item placed in the action sheet's list; it holds no data.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

class MaximumPlayingStreamsReachedModel
