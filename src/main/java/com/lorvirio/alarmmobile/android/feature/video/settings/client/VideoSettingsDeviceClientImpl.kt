/*
 * Sends each per-device request through the base client's queue, with a bundle that carries the
 * device id. When an update comes back, handleUpdate first runs the base handling and then writes
 * any signal-strength or device-status result into the shared VideoSettingsCache, keyed by the id
 * read back from the bundle. Failed requests go through onRequestFailed, which stores an Error
 * entry with no data for the request's own deviceId. Network info is requested and marked
 * relevant, but it is never cached here. Subclasses add their own request types in
 * isUpdateRelevant and fall back to this one.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.client

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

abstract class VideoSettingsDeviceClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val cache: VideoSettingsCache,
) : AlarmClientImpl(application, requestProcessor, listener),
    VideoSettingsDeviceClient {

    override fun getSignalStrength(deviceId: Int) {
        val request = GetSignalStrengthRequest(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
        )

        // The "deviceId" key must match the one cacheResponse reads back, or results are cached
        // under the wrong device.
        val extras = bundleOf("deviceId" to deviceId)

        queueBaseModelRequest(request, extras)
    }

    override fun getDeviceStatus(deviceId: Int) {
        val request = GetDeviceStatusRequest(
            id = mAppNetworkInterface.selectedCustomerId,
            deviceId = deviceId,
        )

        val extras = bundleOf("deviceId" to deviceId)

        queueBaseModelRequest(request, extras)
    }

    override fun getNetworkInfo(deviceId: Int) {
        val request = GetNetworkInfoRequest(mAppNetworkInterface.selectedCustomerId, deviceId)

        val extras = bundleOf("deviceId" to deviceId)

        queueBaseModelRequest(request, extras)
    }

    /**
     * Matches on canonical class names, so only these three request types count as relevant; any
     * other name returns false, which a subclass can chain to.
     */
    override fun isUpdateRelevant(className: String): Boolean {
        return when {
            className == GetDeviceStatusRequest::class.java.canonicalName -> true
            className == GetSignalStrengthRequest::class.java.canonicalName -> true
            className == GetNetworkInfoRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    /**
     * The base failure handling runs before the cache write, and the id comes from the request
     * itself because no bundle is available here.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)

        // A failed GetNetworkInfoRequest, or any other request type, matches neither branch and
        // leaves the cache untouched.
        when (request) {
            is GetSignalStrengthRequest -> {
                cache.cacheSignalStrength(
                    key = request.deviceId,
                    entry = VideoSettingsCache.Entry.Error(data = null),
                )
            }

            is GetDeviceStatusRequest -> {
                cache.cacheDeviceStatus(
                    key = request.deviceId,
                    entry = VideoSettingsCache.Entry.Error(data = null),
                )
            }
        }
    }

    /**
     * Caching happens only after the base class has handled the update.
     */
    override fun <T : BaseResponse?> handleUpdate(response: T, bundle: Bundle?) {
        super.handleUpdate(response, bundle)

        cacheResponse(response, bundle)
    }

    /**
     * A null bundle carries no device id, so nothing is cached. Bundle.getInt returns 0 for an
     * absent key, so a bundle without "deviceId" would cache under id 0.
     */
    private fun <T : BaseResponse?> cacheResponse(response: T, bundle: Bundle?) {
        if (bundle == null) return

        val deviceId = bundle.getInt("deviceId")

        // Other response types, network info included, fall through and nothing is cached for
        // them.
        when (response) {
            is GetSignalStrengthResponse -> cacheSignalStrength(response, deviceId)

            is GetDeviceStatusResponse -> cacheDeviceStatus(response, deviceId)
        }
    }

    private fun cacheSignalStrength(response: GetSignalStrengthResponse, deviceId: Int) {
        val model = response.toModel()

        // The parsed model is kept in both branches, so an unsuccessful response still stores its
        // data in an Error entry, unlike onRequestFailed, which stores null.
        val entry = if (response.isSuccess) {
            VideoSettingsCache.Entry.Success(data = model)
        } else {
            VideoSettingsCache.Entry.Error(data = model)
        }

        cache.cacheSignalStrength(deviceId, entry)
    }

    private fun cacheDeviceStatus(response: GetDeviceStatusResponse, deviceId: Int) {
        val model = response.toModel()

        // This is the same Success/Error split as for signal strength, written to the
        // device-status slot of the cache.
        val entry = if (response.isSuccess) {
            VideoSettingsCache.Entry.Success(data = model)
        } else {
            VideoSettingsCache.Entry.Error(data = model)
        }

        cache.cacheDeviceStatus(deviceId, entry)
    }
}
