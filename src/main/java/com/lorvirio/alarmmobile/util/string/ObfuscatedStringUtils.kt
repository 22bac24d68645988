package com.lorvirio.alarmmobile.util.string

import net.java.truelicense.obfuscate.ObfuscatedString

fun getStringFromObfuscated(obfuscated: LongArray): String {
    return ObfuscatedString(obfuscated).toString()
}
