/*
 * Keeps query parameters in the order they were added and joins them as key=value pairs separated
 * by &, URL-encoding only the values, e.g. a=1&q=x+y.
 */
package com.lorvirio.alarmmobile.android.util

import java.net.URLEncoder
import java.util.LinkedHashMap

class QueryParamBuilder {
    /**
     * Appending an existing key replaces its value but keeps its first position.
     */
    private val queryParams = LinkedHashMap<String, String>()

    fun append(key: String, value: Any): QueryParamBuilder {
        queryParams[key] = value.toString()
        return this
    }

    private fun encode(s: String): String {
        return URLEncoder.encode(s, "UTF-8")
    }

    fun build(): String {
        val builder = StringBuilder()
        for ((key, value) in queryParams) {
            val encodedVal = encode(value)
            builder.append("$key=$encodedVal")
            builder.append("&")
        }
        // Removes the trailing &, so a builder with no params returns an empty string.
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }
}
