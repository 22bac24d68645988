/*
 * Builds an OkHttp Request from a method, a base URL, a path, a token and optional query, JSON or
 * multipart content. toHttpRequest takes the multipart path when any form parts exist and a JSON
 * body otherwise. Both paths feed toRequestBuilder, which assembles the URL, applies the verb and
 * attaches the shared headers plus any extra ones.
 */
package com.lorvirio.alarmmobile.core.microapi.businessobject

import com.lorvirio.alarmmobile.core.util.HttpUtils
import java.io.IOException
import java.net.URL
import kotlin.io.use
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Provides utility functions to generate the request
 */
class RequestConfig(
    private val method: RequestMethodEnum,
    private val url: URL,
    private val path: String,
    private var jwt: String,
    private val tokenVersion: String,
    private val queryParams: HashMap<String, String>?,
    private val body: JSONObject?,
    private val multipartBody: List<MultipartFormData>
) {

    /**
     * Converts the request into an http request
     */
    @Throws(IOException::class)
    fun toHttpRequest(): Request {
        // Multipart parts take precedence, so if both are given the JSON body is ignored.
        return if (multipartBody.isNotEmpty()) {
            multiPartRequestBuilder()
        } else {
            requestBuilder()
        }.build()
    }

    /**
     * A null JSONObject becomes an empty JSON body, so POST, PUT and PATCH still receive a
     * non-null body.
     */
    private fun requestBuilder() = this.toRequestBuilder(
        body = body?.toString()?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            ?: "".toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
        headers = Headers.headersOf("Content-Type", "application/json")
    )

    @Throws(IOException::class)
    private fun multiPartRequestBuilder(): Request.Builder {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBody.forEach { formData ->
            val mimeType = HttpUtils.getMimeTypeFromFilename(formData.filename) ?: "application/octet-stream"
            val mediaType = mimeType.toMediaType()
            // Each stream is read fully into memory and closed by use, even on failure, so a
            // second toHttpRequest call with the same parts would read closed streams.
            formData.inputStream.use {
                val bytes = it.readBytes()
                val requestBody = bytes.toRequestBody(mediaType)
                multipartBuilder.addFormDataPart(
                    name = formData.parameterName,
                    filename = formData.filename,
                    body = requestBody
                )
            }
        }
        return toRequestBuilder(body = multipartBuilder.build())
    }

    /**
     * Only the scheme, host and port come from url, and the path string is split on slashes into
     * segments.
     */
    private fun getUrlBuilder() =
        HttpUrl.Builder().scheme(scheme = url.protocol).host(host = url.host)
            .addPathSegments(pathSegments = path)
            .also {
                // URL.getPort is -1 when the URL names no port, which leaves OkHttp's scheme
                // default, for example 443 for https.
                if (url.port > 0) {
                    it.port(port = url.port)
                }
            }.also {
                // A null queryParams adds nothing, and HashMap iteration leaves parameter order
                // unspecified.
                queryParams?.forEach { (key, value) ->
                    it.addQueryParameter(
                        name = key,
                        value = value
                    )
                }
            }

    /**
     * These headers go on every request, and jwt is inserted verbatim after Bearer.
     */
    private fun getHeaderBuilder() =
        Headers.Builder().add(name = "TokenVersion", value = tokenVersion)
            .add(name = "Accept-Encoding", value = "identity")
            .add(name = "Cache-Control", value = "no-store")
            .add(name = "Authorization", value = "Bearer $jwt")

    private fun toRequestBuilder(body: RequestBody, headers: Headers? = null): Request.Builder {
        val request = Request.Builder().url(url = getUrlBuilder().build())
        when (method) {
            // GET and HEAD drop the body because OkHttp rejects bodies for them, and OPTIONS is
            // sent with none.
            RequestMethodEnum.DELETE -> request.delete(body = body)
            RequestMethodEnum.GET -> request.get()
            RequestMethodEnum.HEAD -> request.head()
            RequestMethodEnum.PATCH -> request.patch(body = body)
            RequestMethodEnum.PUT -> request.put(body = body)
            RequestMethodEnum.POST -> request.post(body = body)
            RequestMethodEnum.OPTIONS -> request.method(method = "OPTIONS", body = null)
        }
        // Extra headers are appended to the base set rather than replacing it.
        return request.headers(
            headers = getHeaderBuilder().also {
                headers?.let(it::addAll)
            }.build()
        )
    }
}
