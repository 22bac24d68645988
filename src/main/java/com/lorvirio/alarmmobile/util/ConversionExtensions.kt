package com.lorvirio.alarmmobile.util

/**
 * Transforms a delimited string to an int list.
 */
fun String?.toIntList(delimiter: String = ";"): List<Int> = toList(delimiter) { it.toInt() }

/**
 * Transforms a delimited string to a list.
 */
fun <R> String?.toList(delimiter: String, transform: (String) -> R): List<R> {

    // Null or empty input gives an empty list rather than one empty element.
    if (this.isNullOrEmpty()) return emptyList()

    // "1;2;3;" gives [1, 2, 3]. An empty entry in the middle is kept and passed to transform.
    return this.split(delimiter)
        // Remove trailing empty strings from the back of the array
        .dropLastWhile { it.isEmpty() }
        .map(transform)
}

/**
 * Transforms a list to a delimited json string.
 */
fun List<Any>.toDelimitedJsonList(delimiter: String = ";"): String =
        joinToString(separator = delimiter, transform = { e: Any -> GsonWrapper.gson.toJson(e) })
