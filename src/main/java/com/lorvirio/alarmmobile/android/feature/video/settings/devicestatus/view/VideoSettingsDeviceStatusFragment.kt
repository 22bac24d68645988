/*
 * Shows a video device's network details, current status and status history as three sections of
 * one list. The presenter is built from the device passed in the arguments, and each show method
 * rebuilds the items of one whole section and hands them to the shared section adapter under a
 * fixed section key. onViewCreated fixes the order of the sections and attaches the adapter,
 * decorations and saved list state. onDestroyView passes the list back to the helper before the
 * superclass tears the view down. The history info entry point opens an action sheet, and the
 * article link opens a web view fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceStatusFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class VideoSettingsDeviceStatusFragment : AlarmMvpFragment<VideoSettingsDeviceStatusClient, VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusPresenter>(
    R.layout.video_settings_device_status_fragment
), VideoSettingsDeviceStatusView {

    private val binding: VideoSettingsDeviceStatusFragmentBinding by viewBinding(VideoSettingsDeviceStatusFragmentBinding::bind)

    /**
     * Created once per fragment instance, so the same adapter and its section items outlive view
     * recreation and are reattached to each new list in onViewCreated.
     */
    private val adapter = VideoSettingsSectionAdapter()
    /**
     * Also lives as long as the fragment, which lets it keep list state between saveState in
     * onDestroyView and restoreState in the next onViewCreated.
     */
    private val helper = VideoSettingsRecyclerHelper()

    override fun createPresenter(): VideoSettingsDeviceStatusPresenter {
        // The device is required: if the arguments are missing or hold no VideoSettingsDevice
        // under ARG_DEVICE, checkNotNull throws IllegalStateException with "Device not provided".
        // Only newInstance sets that argument. The cache is the VideoSettingsCacheImpl object
        // itself, so every presenter gets the same instance.
        return VideoSettingsDeviceStatusPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            device = checkNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_DEVICE, VideoSettingsDevice::class.java) }
            ) { "Device not provided" },
            cache = VideoSettingsCacheImpl
        )
    }

    override fun getTitleResource(): Int {
        return R.string.video_settings_device_status
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_video
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create a list that contains the sections in order
        val orderedSections = listOf(
            SECTION_NETWORK_INFO,
            SECTION_DEVICE_STATUS,
            SECTION_DEVICE_HISTORY
        )

        // The binding's root view is itself the list, so it takes the layout manager and adapter
        // directly. The section order is set before decorations and state are applied.
        binding.root.layoutManager = LinearLayoutManager(view.context)
        binding.root.adapter = adapter
        adapter.setSectionOrder(orderedSections)
        helper.addDecorations(binding.root)
        helper.restoreState(binding.root)
    }

    override fun onDestroyView() {
        helper.saveState(binding.root)
        super.onDestroyView()
    }

    /**
     * Replaces the whole network section: a header and a device name row, then rows chosen by
     * connection type. Wi-Fi adds a network name row and, only when the band is not blank, a
     * frequency band row. For example, a band of "5" is passed as the format argument of the GHz
     * string. Ethernet and Unknown each add one connection type row with no divider, because it is
     * the last row.
     */
    override fun showNetworkInfo(info: NetworkInfoUiModel) {
        val items = mutableListOf<VideoSettingsSectionItem>()
        items.add(VideoSettingsSectionItem.Header(R.string.video_settings_network))
        items.add(
            VideoSettingsSectionItem.Simple(
                titleResId = R.string.video_settings_network_device_name,
                subtitle = info.deviceName
            ).withDivider()
        )

        when (info) {
            is NetworkInfoUiModel.WiFi -> {
                // Add items for the Wi-Fi connection

                // Fall back to a placeholder when the network name is blank
                val networkName = info.networkName.ifBlank {
                    getString(R.string.video_settings_network_network_name_none)
                }

                items.add(
                    VideoSettingsSectionItem.Simple(
                        titleResId = R.string.video_settings_network_network_name,
                        subtitle = networkName
                    ).withDivider()
                )

                if (info.frequencyBand.isNotBlank()) {
                    items.add(
                        VideoSettingsSectionItem.Simple(
                            titleResId = R.string.video_settings_network_frequency_band,
                            subtitle = getString(R.string.video_settings_network_frequency_band_ghz, info.frequencyBand)
                        ).withDivider()
                    )
                }
            }

            is NetworkInfoUiModel.Ethernet -> {
                // Add item for the Ethernet connection type
                items.add(
                    VideoSettingsSectionItem.Simple(
                        titleResId = R.string.video_settings_network_connection_type,
                        subtitle = getString(R.string.video_settings_network_connection_type_ethernet)
                    )
                )
            }

            is NetworkInfoUiModel.Unknown -> {
                // The connection type is unknown
                items.add(
                    VideoSettingsSectionItem.Simple(
                        titleResId = R.string.video_settings_network_connection_type,
                        subtitle = getString(R.string.video_settings_network_connection_type_unknown)
                    )
                )
            }
        }

        // Update the adapter
        adapter.updateSection(SECTION_NETWORK_INFO, items)
    }

    /**
     * The section always holds exactly one status item. Its click lambda forwards to the
     * presenter, so tapping it is the only path from this row to onRequestDeviceStatusClicked.
     */
    override fun showDeviceStatus(statusResource: Int, deviceStatus: DeviceStatusUiModel) {
        val items = listOf(
            VideoSettingsSectionItem.DeviceStatus(
                statusResource,
                deviceStatus
            ) { presenter.onRequestDeviceStatusClicked() }
        )

        adapter.updateSection(SECTION_DEVICE_STATUS, items)
    }

    /**
     * The header with its info icon is added in every state, so an empty Content list still shows
     * the header with no rows beneath it. Entries are shown in the order the state provides them.
     */
    override fun showHistory(deviceStatusHistory: DeviceStatusHistoryState) {
        val items = mutableListOf<VideoSettingsSectionItem>()

        items.add(
            VideoSettingsSectionItem.Header(
                titleResId = R.string.video_settings_device_status_history,
                action = VideoSettingsSectionItem.Header.Action(
                    actionIconResId = drawable.icn_info_outline,
                    actionIconColor = color.gray_80,
                    onClicked = { presenter.onHistoryInfoClicked() }
                )
            )
        )

        when (deviceStatusHistory) {
            is DeviceStatusHistoryState.Content -> {
                deviceStatusHistory.items.forEach { history ->
                    val icon = if (history.isOnline) drawable.icn_circle_check else drawable.icn_circle_x
                    val tint = if (history.isOnline) color.adc_accent_green else color.adc_accent_red

                    items.add(
                        VideoSettingsSectionItem.History(
                            history.dateTime,
                            null,
                            iconResId = icon,
                            iconTint = tint
                        ).withDivider()
                    )
                }
            }

            is DeviceStatusHistoryState.Loading -> {
                // While loading, the section shows the header plus one static loading layout. Its
                // bind lambda is empty because the layout shows no data.
                items.add(
                    VideoSettingsSectionItem.Custom(R.layout.video_settings_history_loading) {
                        // Nothing to update
                    }
                )
            }
        }

        adapter.updateSection(SECTION_DEVICE_HISTORY, items)
    }

    override fun showHistoryInfo() {
        with(alarmApplication) {
            // The application object serves as the context for both the factory and the action
            // sheet presenter.
            val factory: ActionSheetFactory<AlarmNoClient> = DeviceStatusHistoryInfoActionSheetFactory(this)
            // The presenter must also implement DeviceStatusHistoryInfoActionSheetListener; the
            // cast throws ClassCastException otherwise. The action sheet reports its events back
            // through that listener.
            val actionSheet = factory.getActionSheetDialog(
                actionSheetPresenter = DeviceStatusHistoryInfoActionSheetPresenter(
                    this,
                    presenter as DeviceStatusHistoryInfoActionSheetListener
                )
            )
            showFragmentDialog(actionSheet)
        }
    }

    override fun openHistoryInfoArticle(url: String) {
        // Only the outer call adds the article to the back stack. The article fragment gets no
        // menu title and both of its flags false.
        startNewFragment(
            LocalUrlWebViewBasicFragment.newInstance(
                url,
                R.string.video_settings_device_status_history_info_title,
                -1,
                false,
                false
            ),
            true
        )
    }

    override fun hasTitle(): Boolean {
        return true
    }

    companion object {
        /**
         * The same key is written by newInstance and read by createPresenter, so the two must stay
         * in sync.
         */
        private const val ARG_DEVICE = "device"

        /**
         * These keys are used both in setSectionOrder and in each updateSection call. Renaming one
         * in only one place would leave the section out of the ordered list.
         */
        private const val SECTION_NETWORK_INFO = "network"
        private const val SECTION_DEVICE_STATUS = "deviceStatus"
        private const val SECTION_DEVICE_HISTORY = "history"

        /**
         * Create an instance of [VideoSettingsDeviceStatusFragment] with the necessary arguments.
         *
         * @param device The [VideoSettingsDevice] whose status should be viewed.
         * @return A new instance of [VideoSettingsDeviceStatusFragment].
         */
        fun newInstance(device: VideoSettingsDevice): VideoSettingsDeviceStatusFragment {
            // The device goes into the fragment arguments rather than a field, so the fragment and
            // its presenter can get it back when the system recreates the fragment.
            return VideoSettingsDeviceStatusFragment().apply {
                arguments = bundleOf(ARG_DEVICE to device)
            }
        }
    }
}
