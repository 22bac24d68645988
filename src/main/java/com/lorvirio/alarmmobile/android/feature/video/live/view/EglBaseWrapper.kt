package com.lorvirio.alarmmobile.android.feature.video.live.view

import org.webrtc.EglBase

/** Singleton wrapper around the EGL base object */
object EglBaseWrapper {
    @JvmStatic
    val eglBase: EglBase by lazy { EglBase.create() }
}
