/*
 * List extensions: one returns the element at index 1, throwing NoSuchElementException below size
 * 2; the other keeps only pairs whose halves are both non-null.
 */
package com.lorvirio.alarmmobile.android.util

import java.util.NoSuchElementException

fun <T> List<T>.second(): T {
    if (size < 2) {
        throw NoSuchElementException("Missing second element")
    }

    return this[1]
}

fun <T : Any, U : Any> List<Pair<T?, U?>>.filterPairs(): List<Pair<T, U>> {
    return this.mapNotNull {
        val first = it.first
        val second = it.second
        if (first != null && second != null) {
            first to second
        } else {
            null
        }
    }
}
