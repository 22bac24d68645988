/*
 * Turns a subclass's method, path, params, body and multipart parts into an okhttp Request for a
 * micro api. `createHttpRequest` calls `buildRequestConfig`, which gates on the availability
 * reported by `msaManager`. It then finds the routing item whose enum string matches
 * `microApiType` and wraps its host in an https URL. That URL goes into a `RequestConfig` with the
 * item's JWT and the endpoints' token version, and `toHttpRequest` converts the config.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.microapi.businessobject.MultipartFormData
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestConfig
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.MicroApiRequestDependencyProvider

import java.net.MalformedURLException
import java.net.URL
import java.util.NoSuchElementException

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * Base class for requests using micro api.
 * This class should be inherited by subclasses to determine the RequestMethodEnum, urlPath, and method params.
 */

abstract class MicroApiRequest<T>(private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()) : BaseRequest<T>() {

  /**
   * `dependencyProvider` is lateinit, so `init` must run before any request calls
   * `getBuildConfigHelper`, or an UninitializedPropertyAccessException is thrown.
   */
  companion object {

    private lateinit var dependencyProvider: MicroApiRequestDependencyProvider

    fun init(microApiRequestDependencyProvider: MicroApiRequestDependencyProvider) {
      this.dependencyProvider = microApiRequestDependencyProvider
    }
  }

  /**
   * Getter and setter both lock on the request instance, so threads reading and writing the flag
   * see a consistent value.
   */
  @get:Synchronized
  @set:Synchronized
  var hasRefreshedJwt: Boolean = false

  abstract val microApiType: MicroApiEnum
  abstract val requestMethod: RequestMethodEnum
  abstract val requestPath: String
  open val requestParams: HashMap<String, String> = HashMap()
  /**
   * The getter is declared to throw JSONException, which `buildRequestConfigInternal` passes on to
   * its callers.
   */
  @get:Throws(JSONException::class)
  open val requestBody: JSONObject? = null
  open val multipartBody: List<MultipartFormData> = ArrayList()

  /**
   * Builds the configuration used to execute the http request.
   */
  @Throws(MalformedURLException::class, JSONException::class)
  fun buildRequestConfig(): RequestConfig? {
    // Only LOADED yields a config; the other two states throw HttpException subclasses naming the
    // api's enum value.
    return when (msaManager.microApiAvailability) {
      MicroApiAvailability.NOT_SUPPORTED -> throw HttpException.ApiNotSupportedException("MicroApi not supported: ${microApiType.value}")
      MicroApiAvailability.NOT_LOADED -> throw HttpException.ApiNotLoadedException("MicroApi not loaded: ${microApiType.value}")
      MicroApiAvailability.LOADED -> buildRequestConfigInternal()
    }
  }

  @Throws(MalformedURLException::class, JSONException::class)
  private fun buildRequestConfigInternal(): RequestConfig? {
    val microApiAvailableEndpoints = msaManager.microApiAvailableEndpoints
    val microApiEnumString = microApiType.value
    // Returns null when no available api's `microApiEnum` string equals `microApiType.value`, even
    // though the availability state is LOADED.
    val microApiItem = microApiAvailableEndpoints.availableApis.find { it.microApiEnum == microApiEnumString } ?: return null
    val url = createUrl(microApiItem)
    return RequestConfig(requestMethod, url, requestPath, microApiItem.encodedJwtToken, microApiAvailableEndpoints.tokenVersion, requestParams, requestBody, multipartBody)
  }

  private fun createUrl(microApiItem: MicroApiRoutingItem): URL {
    val baseUrl = "https://${microApiItem.baseApiEndpoint}"
    return URL(baseUrl)
  }

  override fun createHttpRequest(path: String?): Request {
    // The `path` argument is ignored; a null config from a missing endpoint becomes
    // NoSuchElementException, while availability exceptions pass through unchanged.
    val requestConfig = buildRequestConfig() ?: throw NoSuchElementException("RequestConfig never set for MicroApiRequest ${this::class.java.name}")
    return requestConfig.toHttpRequest()
  }

  override fun getBuildConfigHelper(): BuildConfigHelper {
    return dependencyProvider.provideBuildConfigHelper()
  }

  override fun toString() = "${this::class.java.name}=${super.toString()}"

  /**
   * Always false, so responses from these requests never trigger the off-site check that token
   * requests perform.
   */
  override fun shouldCheckOffSite(response: T): Boolean {
    // Micro api system doesn't currently check for this condition
    return false
  }

  override fun useJson(): Boolean {
    return true
  }
}
