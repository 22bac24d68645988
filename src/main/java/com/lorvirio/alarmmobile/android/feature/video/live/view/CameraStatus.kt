package com.lorvirio.alarmmobile.android.feature.video.live.view

/* supported states for camera to have/emit */
enum class CameraStatus { PLAYING, OFFLINE, LOADING, TIMED_OUT, NOT_DEFINED }
