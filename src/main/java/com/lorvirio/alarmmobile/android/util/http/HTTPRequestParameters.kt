package com.lorvirio.alarmmobile.android.util.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A wrapper class representing a full HTTP request including headers and url.
 *
 * Use Instances of Builder to create new instances of this class.
 */
class HTTPRequestParameters private constructor(
    private val url: String,
    private val headers: HashMap<String, String>,
    private val body: String,
    private val bodyMediaType: MediaType?
) {

    /**
     * Converts the instance of [HTTPRequestParameters] to a POST request.
     */
    fun toPostRequest(): Request = generateRequest()
        .post(body.toRequestBody(bodyMediaType))
        .build()

    /**
     * Converts the instance of [HTTPRequestParameters] to a GET request.
     */
    fun toGetRequest(): Request = generateRequest()
        .get()
        .build()

    /**
     * OkHttp's url(String) throws IllegalArgumentException if the stored url is not a valid HTTP
     * or HTTPS URL.
     */
    private fun generateRequest(): Request.Builder =
        Request.Builder()
            .url(url)
            .apply {
                // Map keys are unique, so each header is added once. Headers are added in HashMap
                // iteration order, not the order they were set.
                headers.forEach { (headerKey, headerValue) ->
                    addHeader(headerKey, headerValue)
                }
            }

    companion object {}

    class Builder(private var url: String) {

        /**
         * Keys are matched exactly. Setting the same key again replaces its value, but keys
         * differing only in case become two headers.
         */
        private val headers: HashMap<String, String> = hashMapOf()
        /**
         * Without a call to body(), a POST request sends an empty body.
         */
        private var body: String = ""
        /**
         * JSON is the default. If null is passed to bodyMediaType(), the POST body has no content
         * type.
         */
        private var bodyMediaType: MediaType? = "application/json".toMediaTypeOrNull()

        /**
         * Adds a request HTTP header.
         */
        fun addHeader(headerKey: String, headerValue: String): Builder {
            headers[headerKey] = headerValue
            return this
        }

        /**
         * Adds an authorization request HTTP header.
         */
        fun addAuthHeader(token: String): Builder {
            // This overwrites any Authorization value set earlier through addHeader, and the
            // reverse also holds.
            headers["Authorization"] = "Bearer $token"
            return this
        }

        fun body(body: String): Builder {
            this@Builder.body = body
            return this
        }

        fun bodyMediaType(bodyMediaType: MediaType?): Builder {
            this@Builder.bodyMediaType = bodyMediaType
            return this
        }

        /**
         * Build a [HTTPRequestParameters] instance based on the configuration of the Builder.
         */
        fun build(): HTTPRequestParameters = HTTPRequestParameters(url, headers, body, bodyMediaType)

    }

}
