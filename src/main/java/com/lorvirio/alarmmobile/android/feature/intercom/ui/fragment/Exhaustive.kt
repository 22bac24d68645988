package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

/**
 * Turns a `when` into an expression, so the compiler requires a branch for every case.
 */
val <T> T.exhaustive: T
    get() = this
