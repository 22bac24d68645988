/*
 * Runs OkHttp requests synchronously through the Firebase performance wrapper and reports outcomes
 * to the SDMRequestListener given at construction. sendRequest parses a successful body with Moshi
 * into the caller's class and also returns a NetworkResult. sendRequestAndIgnoreResponse returns
 * nothing and reports only failures and lost connectivity. Failures go through error, which calls
 * onFailure before it returns the error result, and customSDMError, which turns an HTTP code and
 * an optional error body into an SDMError. Both send methods close the response in finally, even
 * after an early return.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.net.UnknownHostException

class SDMRequestManager(
    private val listener: SDMRequestListener,
) {
    private val httpClient = HttpUtils.getHttpClient(AlarmBuildConfig())

    /**
     * A successful response triggers no callback here, and an unknown host calls only
     * onNoConnection, not onFailure.
     */
    fun sendRequestAndIgnoreResponse(request: Request, camera: CameraMemberModel) {
        var response: Response? = null
        try {
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

            if (!response.isSuccessful) {
                error(
                    camera,
                    customSDMError(code = response.code),
                    NetworkErrorTypeEnum.SDM_ERROR
                )
            }
        } catch (e: UnknownHostException) {
            BaseLogger.d(formatUnknownHostException(e))
            onNoConnection(camera)
        } catch (e: Exception) {
            BaseLogger.w(formatGenericOkHttpException(e))
            error(
                camera,
                customSDMError(code = 500),
                NetworkErrorTypeEnum.UNKNOWN_ERROR
            )
        } finally {
            try {
                response?.close()
            } catch (e: IllegalStateException) {
                BaseLogger.w("Error closing response in sendRequestAndIgnoreResponse: ${e.message}")
            }
        }
    }

    /**
     * The default camera wraps an empty CameraListItem, so callbacks still receive a camera when
     * the caller has none.
     */
    fun <T : Any> sendRequest(
        type: Class<T>,
        request: Request,
        camera: CameraMemberModel = CameraMemberModel(CameraListItem())
    ): NetworkResult<T> {
        var response: Response? = null
        return try {
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

            // The body is read before the status check so that the JSON of an error response can
            // be passed to customSDMError.
            val rawResult = response.body?.string()

            if (response.isSuccessful) {
                if (rawResult == null) {
                    return error(
                        camera,
                        customSDMError(code = response.code),
                        NetworkErrorTypeEnum.SDM_ERROR
                    )
                }

                // A malformed body or a type mismatch throws here and falls through to the generic
                // catch, which gives code 500 and UNKNOWN_ERROR.
                val result = MoshiWrapper.moshi.adapter(type).fromJson(rawResult) as T
                listener.onSuccess(result, camera)
                NetworkResult.Success(result)
            } else {
                // Example: a 404 with an empty body yields an SDMError with code "404" and an
                // empty message and status. A non-empty body that is not valid SDMError JSON
                // throws inside this try and ends as a 500 instead.
                error(
                    camera,
                    customSDMError(code = response.code, body = rawResult),
                    NetworkErrorTypeEnum.SDM_ERROR
                )
            }
        } catch (e: UnknownHostException) {
            BaseLogger.pd(formatUnknownHostException(e))
            // Unlike sendRequestAndIgnoreResponse, this path calls both onNoConnection and,
            // through error, onFailure with code 503.
            onNoConnection(camera)
            error(camera, customSDMError(code = 503), NetworkErrorTypeEnum.NO_CONNECTION)
        } catch (e: Exception) {
            BaseLogger.w(formatGenericOkHttpException(e))
            error(
                camera,
                customSDMError(code = 500),
                NetworkErrorTypeEnum.UNKNOWN_ERROR
            )
        } finally {
            try {
                response?.close()
            } catch (e: IllegalStateException) {
                BaseLogger.w("Error closing response in sendRequest: ${e.message}")
            }
        }
    }

    /**
     * Returns an NetworkResult.Error and invokes the onFailure listener callback
     */
    private fun error(
        camera: CameraMemberModel,
        sdmError: SDMError,
        errorType: NetworkErrorTypeEnum,
    ): NetworkResult.Error {
        val result = NetworkResult.Error(sdmError, errorType)
        listener.onFailure(sdmError, camera)
        return result
    }

    // A missing or empty body has no JSON to parse, so the generic error is built instead
    private fun customSDMError(code: Int, message: String = "", status: String = "", body: String? = null) =
        body?.takeIf { it.isNotEmpty() }?.let { MoshiWrapper.moshi.adapter(SDMError::class.java).fromJson(it) }
            ?: SDMError(
                error = SDMError.SDMErrorResults(
                    code = code.toString(),
                    message = message,
                    status = status,
                )
            )

    fun onNoConnection(camera: CameraMemberModel) {
        listener.onNoConnection(camera)
    }

    private fun formatUnknownHostException(e: UnknownHostException) =
        "UnknownHostException while executing OkHttp request $e"

    private fun formatGenericOkHttpException(e: Exception) =
        "Error executing OkHttp request $e"
}
