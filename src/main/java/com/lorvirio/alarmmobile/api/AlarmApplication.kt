/*
 * Declares the contract the application object offers to the rest of the app: the members
 * inherited from RequestProcessorClient and AppNetworkInterface, cache and activity bookkeeping,
 * location and ambient services, and callbacks for request failures and uber polling. It also
 * exposes shared managers for polling, branding and session info, plus device and session flags.
 * The val members are read-only to callers, while any code holding the interface can change the
 * var flags.
 */
package com.lorvirio.alarmmobile.api

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

interface AlarmApplication : RequestProcessorClient, AppNetworkInterface {
    fun restoreShortcuts()
    fun setSeamlessLoginTokenAndRestoreShortcuts(token: String)

    fun removeActivity()
    fun addActivity()
    fun clearCache()
    fun clearPresenterCache()

    /**
     * The method is generic over the concrete request type, so callers pass a typed request; error
     * is nullable, so implementations must handle a failure that arrives without an HttpException.
     */
    fun <T : BaseRequest<*>> notifyOnRequestFailed(request: T, error: HttpException?)
    fun notifyOnRetryDialogConfirmed(requestClassName: String)

    fun startLocationService()
    fun stopLocationService()
    /**
     * customerId is -1 when callers omit it. Implementations cannot redeclare this default, because
     * Kotlin forbids defaults on overriding functions.
     */
    fun startDeviceLocationService(action: String, customerId: Int = -1)
    fun startLocationServiceAndEnableGeofence()

    fun startStopAmbientService()

    /**
     * Polling callbacks carry the request's extras as a Bundle.
     */
    fun notifyPollingStarted(extras: Bundle)
    fun <T : BaseResponse> notifyUberPollingSucceeded(response: T, extras: Bundle)
    fun <T : BaseResponse> notifyUberPollingTimedOut(response: T, extras: Bundle)

    fun setLoginId(loginId: Int)

    val alarmLifeCycleHandler: AlarmLifeCycleHandler

    val context: Context

    val uberPollingManager: UberPollingManager
    val brandingManager: BrandingManager

    val sessionInfoAdapter: SessionInfoAdapter

    val isTaskInBackground: Boolean
    val isTablet : Boolean
    val isTalkbackEnabled : Boolean
    val isFoldable: Boolean

    val isUserLoggedIn: Boolean
    val applicationBuildNumber : Int

    var showGreeting: Boolean

    var customerChanged : Boolean
    var userWarnedAboutGooglePlayService : Boolean

    var dashboardRequestLoadedAlarmModeItems : Boolean

    val tvAccountName: String
}
