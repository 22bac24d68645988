/*
 * String helpers for MD5 hex digests, null fallbacks, accent-insensitive matching and splitting
 * query strings into key/value maps.
 */
package com.lorvirio.alarmmobile.android.util

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.Normalizer

fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    digest.update(Charset.forName("UTF-8").encode(this))
    // The signum of 1 keeps the digest positive, and %032x left-pads with zeros, so the result is
    // always 32 lowercase hex characters.
    return String.format("%032x", BigInteger(1, digest.digest()))
}

fun String?.ifNullReturnEmpty() = ifNullReplace("")

fun String?.ifNullReplace(replacement: String) = this ?: replacement

fun String.normalized(): String {
    // NFD splits an accented letter into its base letter plus combining marks. Dropping every
    // non-ASCII character then turns "é" into "e", but it also removes non-Latin characters
    // entirely.
    val normalizedFormD = Normalizer.normalize(this, Normalizer.Form.NFD)
    return normalizedFormD.replace("[^\\p{ASCII}]".toRegex(), "")
}

fun String.normalizedContains(other: String, ignoreCase: Boolean = false): Boolean {
    return this.normalized().contains(other.normalized(), ignoreCase)
}

fun String.splitQueryString(): Map<String, String> {
    // Values are not URL-decoded. A pair without "=" maps to "", and for duplicate keys the last
    // one wins. An empty string yields one entry mapping "" to "".
    return this.split("&")
            .map { it.split("=", limit = 2).let { split -> split.first() to split.getOrElse(1) { "" } } }
            .associate { it }
}
