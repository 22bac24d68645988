package com.lorvirio.alarmmobile.android.feature.video.sdm

/**
 * Dummy implementation of [BaseNestApiClientListener] that keeps the default behaviour.
 */
class DummyNestApiClientListener: BaseNestApiClientListener
