/*
 * Keeps only gates whose supportsScenes is true, in their original order.
 */
@file:JvmName("GateExtensionsKt")

package com.lorvirio.alarmmobile.android.feature.gates.util

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem

fun List<GateItem>.filterForScenes(): List<GateItem> = this.filter { it.supportsScenes }
