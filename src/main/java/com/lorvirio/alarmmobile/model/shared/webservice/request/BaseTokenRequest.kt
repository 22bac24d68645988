package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * All webservice operations which use a token rely on this class.
 */
abstract class BaseTokenRequest<T> @JvmOverloads constructor(customerId: Int, useCache: Boolean = false, forceServerError: Boolean = false) : BaseActionRequest<T>(useCache), TokenRequest where T : BaseResponse {

//<editor-fold desc="Properties">

  val customerId: Int

  private var mIsDeferred = false

//</editor-fold>

  init {
    // The value must be assigned before init runs, because init passes customerId to the
    // dependency provider.
    this.customerId = customerId
    init(forceServerError)
  }

//<editor-fold desc="Protected methods">

  override fun setSessionToken(sessionToken: String) {
    setPostData("SessionToken", sessionToken)
  }

  /**
   * Calls `setPostData` for use by
   * [BaseTokenRequestDependencyProvider.provideTokenRequestPostData].
   *
   * No other subclasses should populate POST field data for a request using this method.
   *
   * @param key   String
   * @param value String
   */
  override fun setBaseTokenRequestPostData(key: String, value: String) {
    super.setPostData(key, value)
  }

  /**
   * Returns whether the current request is marked as deferred.
   *
   * @return boolean
   */
  override val isDeferred: Boolean
    get() = mIsDeferred

  /**
   * Marks the request as deferred.  This simply marks the request.
   */
  override fun defer() {
    // Only the flag changes; sending or queuing is up to the caller.
    mIsDeferred = true
  }

  /**
   * Marks the request as no longer deferred.
   */
  override fun restore() {
    mIsDeferred = false
  }

  override fun getBuildConfigHelper(): BuildConfigHelper {
    return helper.provideBuildConfigHelper()
  }

  /**
   * Sets an integer POST field as its string value.
   */
  protected fun setIntPostData(key: String, value: Int) {
    setPostData(key, java.lang.String.valueOf(value))
  }

//</editor-fold>

  /**
   * Convenience method to initialize
   *
   * @param forceServerError     boolean, whether to artificially set the token to force the error
   */
  private fun init(forceServerError: Boolean) {
    if (forceServerError) {
      BaseLogger.d("gdebug forceServerError")
    }
    // The provider fills the token POST fields for this customer. The companion init must have
    // been called before any request is constructed, or the lateinit helper throws
    // UninitializedPropertyAccessException.
    helper.provideTokenRequestPostData(customerId, this, forceServerError)
  }

  override fun shouldCheckOffSite(response: T): Boolean {
    // Needs an off-site check only when tokenStatus is 3 and the response did not seamlessly log
    // in.
    return response.tokenStatus == 3 && !response.didSeamlesslyLogin()
  }

  companion object {

//<editor-fold desc="Properties">

    private lateinit var helper: BaseTokenRequestDependencyProvider

//</editor-fold>

    fun init(baseTokenRequestDependencyProvider: BaseTokenRequestDependencyProvider) {
      // Call this once at startup, before the first BaseTokenRequest subclass is created.
      helper = baseTokenRequestDependencyProvider
    }
  }
}
