/*
 * Drives the video device signal strength settings screen through three pieces of state: network
 * info, current signal strength and history. Each state's setter pushes the new value to the view
 * when one is attached. Initial values come from the device model and the settings cache; onStart
 * then requests history through the client and shows all three. Results arrive in onUpdate or
 * onRequestFailed, which route by response or request type into the state setters. A new reading
 * is requested only when the user taps, and the screen shows Loading until the answer returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalHealth
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItemUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthView
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The device's id filters incoming updates and keys the cache lookup for the initial signal
 * strength.
 */
class VideoSettingsSignalStrengthPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val device: VideoSettingsDevice,
    private val cache: VideoSettingsCacheImpl,
) : AlarmPresenterImpl<VideoSettingsSignalStrengthView, VideoSettingsSignalStrengthClient>(
    application,
    msaManager,
    requestProcessor
), VideoSettingsSignalStrengthPresenter {

    /**
     * Property initializers assign the backing field directly, so this setter's view update does
     * not run at construction; onStart shows the initial values instead. The setter runs for later
     * assignments, such as when a network info response arrives.
     */
    private var networkInfo: NetworkInfoUiModel = createNetworkInfo()
        set(value) {
            field = value
            view?.showNetworkInfo(networkInfo)
        }

    /**
     * Seeded from the cache, so a reading fetched earlier for this device can show before any new
     * request is made.
     */
    private var signalStrength: SignalStrengthUiModel = getCachedSignalStrengthResponse()
        set(value) {
            field = value
            view?.showSignalStrength(device.id, value)
        }

    /**
     * Starts as Loading because onStart requests history; only a history response or a failure
     * moves it to Content or Empty.
     */
    private var historyState: SignalStrengthHistoryState = SignalStrengthHistoryState.Loading
        set(value) {
            field = value
            view?.showHistory(value)
        }


    override fun createClient(): VideoSettingsSignalStrengthClient {
        return VideoSettingsSignalStrengthClientImpl(mAlarmApplication, mRequestProcessor, this, VideoSettingsCacheImpl)
    }

    override fun onStart() {
        // History is fetched again on every start, but signal strength is not; it is requested
        // only from onRequestSignalStrengthClicked.
        client?.getSignalStrengthHistory(device.id)

        // The view may have been detached when earlier setters ran, so all three values are pushed
        // again here.
        view?.apply {
            showNetworkInfo(networkInfo)
            showSignalStrength(device.id, signalStrength)
            showHistory(historyState)
        }
    }

    override fun onRequestSignalStrengthClicked() {
        client?.getSignalStrength(device.id)
        // Keeps the previous lastUpdate in the Loading model, so the last known reading time stays
        // available while waiting; the setter redraws the view.
        signalStrength = SignalStrengthUiModel.Loading(signalStrength.lastUpdate)
    }

    override fun onHistoryInfoClicked() {
        view?.showHistoryInfo()
    }

    override fun onLearnMoreClicked() {
        view?.openHistoryInfoArticle("https://answers.example/Customer/Website_and_App/Video/Video_Settings/What_is_video_device_wireless_signal_strength")
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {
        // The base handling runs first, and only then is the screen state updated.
        super.onRequestFailed(request, exception)

        // A failed signal strength request shows Error. Any other failure while history is still
        // Loading moves history to Empty.
        when (request) {
            is GetSignalStrengthRequest -> {
                signalStrength = SignalStrengthUiModel.Error
            }
            else -> if (historyState is SignalStrengthHistoryState.Loading) {
                // Only a Loading history is replaced, so history already shown as Content stays on
                // screen when some unrelated request later fails.
                historyState = SignalStrengthHistoryState.Empty
            }
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // Ignore updates that belong to a different device
        val selectedVideoDeviceId = bundle?.getInt(EXTRA_DEVICE_ID, -1) ?: -1
        if (selectedVideoDeviceId != -1 && selectedVideoDeviceId != device.id) {
            return
        }

        // Response types not listed here fall through with no effect.
        when (response) {
            is GetSignalStrengthResponse -> handleGetSignalStrengthResponse(response)
            is GetSignalStrengthHistoryResponse -> handleGetSignalStrengthHistoryResponse(response)
            is GetNetworkInfoResponse -> networkInfo = NetworkInfoUiModel.fromModel(device.name, response.toModel())
        }
    }

    private fun getCachedSignalStrengthResponse() : SignalStrengthUiModel {
        val networkInfo = device.networkInfo

        // A wireless device shows its cached reading. An Ethernet device has no wireless reading
        // to show, and a device without network info, or with any other state, shows Error.
        return when (networkInfo?.connectivityState) {
            NetworkInfo.ConnectivityState.Wireless -> {
                // A cached Success is converted for display and a cached Error shows Error; any
                // other result shows Loading with no previous update time.
                when (val entry = cache.getSignalStrength(device.id)) {
                    is VideoSettingsCache.Entry.Success -> with(SignalStrengthUiModel) { entry.data.toUiModel(mAlarmApplication) }
                    is VideoSettingsCache.Entry.Error -> SignalStrengthUiModel.Error
                    else -> SignalStrengthUiModel.Loading(null)
                }
            }
            NetworkInfo.ConnectivityState.Ethernet -> SignalStrengthUiModel.Ethernet
            else -> SignalStrengthUiModel.Error
        }
    }

    private fun handleGetSignalStrengthResponse(response: GetSignalStrengthResponse) {
        // A response that arrived but reports failure is treated the same as a failed request.
        if (!response.isSuccess) {
            signalStrength = SignalStrengthUiModel.Error
            return
        }

        signalStrength = with(SignalStrengthUiModel) { response.toModel().toUiModel(mAlarmApplication) }
    }

    private fun handleGetSignalStrengthHistoryResponse(response: GetSignalStrengthHistoryResponse) {
        // An empty list shows Empty even when the response succeeded, so Content always holds at
        // least one item.
        if (response.historyItems.isEmpty() || !response.isSuccess) {
            historyState = SignalStrengthHistoryState.Empty
            return
        }

        // Items keep the response's order; each is converted to the model first, then to a UI row.
        val content = response.historyItems.map { it.toModel() }.map { historyItem ->
            val data = when (val signalStrength = historyItem.signalStrength) {
                // A null reading becomes Unknown rather than being dropped, so the row still shows
                // its time.
                null -> SignalStrengthHistoryItemUiModel.Data.Unknown
                else -> SignalStrengthHistoryItemUiModel.Data.Content(
                    signalStrength = signalStrength,
                    signalHealth = SignalHealth.get(signalStrength),
                )
            }

            SignalStrengthHistoryItemUiModel(
                data = data,
                dateTime = getSignalStrengthHistoryTime(historyItem)
            )
        }

        historyState = SignalStrengthHistoryState.Content(content)
    }

    private fun getSignalStrengthHistoryTime(historyItem: SignalStrengthHistoryItem): String {
        // The source pattern uses a 12-hour clock with AM/PM and the target a 24-hour clock, so
        // for example 02:05:09 PM is shown as 14:05:09; the date part keeps month, day and year
        // order.
        val fromHistoryDateFormat = "M/d/yyyy hh:mm:ss a"
        val selectedDateFormat = "M/d/yyyy HH:mm:ss"
        return AlarmDateUtils.formatDateTime(mAlarmApplication.context, fromHistoryDateFormat, selectedDateFormat, historyItem.utcTimestamp)
    }

    private fun createNetworkInfo(): NetworkInfoUiModel {
        val networkInfo = device.networkInfo
        // device.networkInfo is passed through as it stands, together with the device name.
        return NetworkInfoUiModel.fromModel(device.name, networkInfo)
    }

    companion object {
        /**
         * Bundle key read in onUpdate to tell which device a response belongs to.
         */
        private const val EXTRA_DEVICE_ID = "deviceId"
    }
}
