/*
 * Serializes the counter's full value, direction bit included, through the big-endian helper.
 */
@file:JvmName("MessageCounterKt")

package com.lorvirio.alarmmobile.crypto.pake.model

import com.lorvirio.alarmmobile.crypto.utils.toByteArrayBigEndian

fun MessageCounter.toBytes(): ByteArray = counter.toByteArrayBigEndian()
