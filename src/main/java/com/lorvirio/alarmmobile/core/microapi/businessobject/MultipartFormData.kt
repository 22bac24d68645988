package com.lorvirio.alarmmobile.core.microapi.businessobject

import java.io.InputStream

/**
 * Support Multi-part form data for request types which support it.
 */
data class MultipartFormData(
    val parameterName: String,
    val filename: String,
    val inputStream: InputStream
)
