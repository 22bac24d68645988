/*
 * Shows the settings overview for one video device as a two-column grid of sections and sends
 * every tap to a presenter, which calls back into this view to fill, hide or navigate. The
 * presenter is built from a DeviceOverviewInput that one of the two factories stores in the
 * arguments, and the presenter key also depends on that input. Each show or visibility call turns
 * presenter data into section items and hands them to one adapter under a fixed section id.
 * Navigation opens web view fragments or native status screens, and the rename and remove flows
 * use action sheets whose listener is the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewInput
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewDoorbellNotificationsFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class VideoSettingsDeviceOverviewFragment :
    AlarmMvpFragment<VideoSettingsDeviceOverviewClient, VideoSettingsDeviceOverviewView, VideoSettingsDeviceOverviewPresenter>(
        R.layout.video_settings_device_overview_fragment,
    ), VideoSettingsDeviceOverviewView {

    /**
     * Gives typed access to the swipe layout, progress bar and recycler of the layout passed to
     * the superclass constructor.
     */
    private val binding: VideoSettingsDeviceOverviewFragmentBinding by viewBinding(
        VideoSettingsDeviceOverviewFragmentBinding::bind,
    )

    /**
     * Lazy, so the dialog is built on the first show or dismiss call and then reused for the
     * fragment's lifetime, even across view recreation; a dismiss before any show still builds it.
     */
    private val removingDeviceDialog by lazy { createProgressDialog(R.string.video_settings_device_overview_remove_device_progress) }
    private val renamingDeviceDialog by lazy { createProgressDialog(R.string.video_settings_device_overview_rename_device_progress) }

    /**
     * Assigned in setUpRecyclerView from onViewCreated; onDestroyView reads it, so that callback
     * relies on a prior onViewCreated for the same view.
     */
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Held by the fragment rather than the view, so the sections it has received survive view
     * recreation and are reattached to each new RecyclerView.
     */
    private val mainAdapter = VideoSettingsSectionAdapter()

    // Saves and restores the recycler state across view recreation.
    private val helper = VideoSettingsRecyclerHelper()

    /**
     * Fails fast with IllegalStateException when the arguments are missing or hold no
     * DeviceOverviewInput under INPUT_KEY, so instances must come from one of the newInstance
     * factories.
     */
    override fun createPresenter(): VideoSettingsDeviceOverviewPresenter = VideoSettingsDeviceOverviewPresenterImpl(
        application = alarmApplication,
        msaManager = MultiSystemAccessManager(),
        requestProcessor = RequestProcessor(),
        permissions = VideoSettingsDeviceOverviewPresenterImpl.Permissions(),
        cache = VideoSettingsCacheImpl,
        input = arguments?.let { BundleCompat.getParcelable(it, INPUT_KEY, DeviceOverviewInput::class.java) }
            ?: throw IllegalStateException("DeviceOverviewInput not provided!"),
    )

    override fun getPresenterKey(): String {
        // Reads the same argument as createPresenter but tolerates its absence, so building the
        // key never throws.
        val input = arguments?.let { BundleCompat.getParcelable(it, INPUT_KEY, DeviceOverviewInput::class.java) }
        val id = input?.deviceId

        // Keyed by device id and by whether a full device was passed in
        val prefix = (id.toString() + (input is DeviceOverviewInput.Device))

        return super.getPresenterKey() + prefix
    }

    override fun getTitleResource() = R.string.video_settings_device_overview

    override fun getMenuTitleResource() = R.string.menu_video

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the superclass setup so the recycler is configured on the freshly created
        // view.
        setUpRecyclerView(view)
    }

    override fun getRefreshableView(): SwipeRefreshLayout = binding.swipeRefresh

    override fun clearRefreshing() {
        super.clearRefreshing()
    }

    override fun setLoading(isLoading: Boolean) {
        // The two flags are opposite, so exactly one of the progress bar and the swipe layout is
        // visible at a time.
        binding.progressBar.isVisible = isLoading
        binding.swipeRefresh.isVisible = !isLoading
    }

    private fun setUpRecyclerView(view: View) {
        // Two columns: full-width rows take 2 spans and the paired status tiles take 1 each, as
        // decided by SpanSizeLookup.
        val spanCount = 2
        layoutManager = GridLayoutManager(view.context, spanCount, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = SpanSizeLookup()
        binding.recycler.adapter = mainAdapter
        binding.recycler.layoutManager = layoutManager
        helper.addDecorations(binding.recycler)
        // Restoring comes after the adapter, layout manager and decorations are attached, so the
        // saved state is applied to the fully configured recycler.
        helper.restoreState(binding.recycler)
        // The order of displayed settings
        mainAdapter.setSectionOrder(
            listOf(
                "name",
                "deviceStatus",
                "signalStrength",
                "batteryStatus",
                "settings",
                "automation",
                "usageReport",
                "removeDevice",
            ),
        )
    }

    override fun onDestroyView() {
        // Saves before super.onDestroyView runs, while the recycler of the current view is still
        // in use.
        helper.saveState(binding.recycler)
        super.onDestroyView()
        // Swaps the inner lookup, which reads mainAdapter, for the library default on the layout
        // manager left over from the destroyed view.
        layoutManager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to the device-not-supported dialog closing with RESULT_FIRST_USER; any other
        // request or result code is ignored.
        if (requestCode == PRESENTER_DEFINED_ACTION && resultCode == Activity.RESULT_FIRST_USER) {
            presenter?.onDeviceNotSupportedAcknowledged()
        }
    }

    override fun showCameraDetails(deviceId: Int, details: DeviceOverviewDeviceDetails) {
        // The name section always holds this single item; its edit action asks the presenter,
        // which may answer with the rename sheet or a locked-name alert.
        val item = VideoSettingsSectionItem.DeviceDetails(
            deviceId = deviceId,
            deviceDetails = details,
            onEditNameClicked = { presenter.onEditCameraNameClicked() },
        )
        mainAdapter.updateSection("name", listOf(item))
    }

    override fun showEditCameraNameDialog(currentCameraName: String) {
        val factory = SetCameraNameActionSheetFactory(alarmApplication)
        // The cast requires the presenter to implement SetCameraNameActionSheetListener, otherwise
        // it throws ClassCastException; the sheet reports the chosen name straight to the
        // presenter.
        val sheet = factory.getActionSheetDialog(
            SetCameraNameActionSheetPresenter(
                alarmApplication = alarmApplication,
                listener = presenter as SetCameraNameActionSheetListener,
                currentCameraName = currentCameraName,
            ),
        )
        showFragmentDialog(sheet)
    }

    override fun showCameraNameLockedAlertWithSupportPhoneNumber(formattedSupportPhoneNumber: String) {
        // Inserts the already formatted support number into the message; the other locked alert
        // below has no number.
        showSnackbar(
            getString(
                R.string.video_settings_device_overview_camera_name_locked_alert_message_with_support_phone_number,
                formattedSupportPhoneNumber,
            ),
        )
    }

    override fun showCameraNameLockedAlert() {
        showSnackbar(R.string.video_settings_device_overview_camera_name_locked_alert_message)
    }

    override fun showDeviceStatus(deviceId: Int, status: DeviceStatusUiModel) {
        // A one-item section; when signal strength also has one item, SpanSizeLookup places both
        // tiles side by side.
        val item = VideoSettingsSectionItem.DeviceOverviewDeviceStatus(
            deviceId = deviceId,
            deviceStatus = status,
            onClicked = { presenter.onOpenDeviceStatusClicked() },
        )
        mainAdapter.updateSection("deviceStatus", listOf(item))
    }

    override fun openDeviceStatusView(device: VideoSettingsDevice) {
        // The boolean passed to startNewFragment here matches every other navigation call in this
        // class.
        startNewFragment(VideoSettingsDeviceStatusFragment.newInstance(device), true)
    }

    override fun showSignalStrength(deviceId: Int, signalStrength: SignalStrengthUiModel) {
        // Also a one-item section, which is what lets device status share its row.
        val item = VideoSettingsSectionItem.DeviceOverviewSignalStrength(
            deviceId = deviceId,
            signalStrength = signalStrength,
            onClicked = { presenter.onOpenSignalStrengthClicked() },
        )
        mainAdapter.updateSection("signalStrength", listOf(item))
    }

    override fun openSignalStrengthView(device: VideoSettingsDevice) {
        startNewFragment(VideoSettingsSignalStrengthFragment.newInstance(device), true)
    }

    override fun showBatteryStatus(deviceId: Int, batteryStatus: BatteryStatusUiModel) {
        // Delegates to the private builder, keeping the row construction in one place.
        showBatteryStatusRow(deviceId, batteryStatus)
    }

    private fun showBatteryStatusRow(deviceId: Int, model: BatteryStatusUiModel) {
        val batteryStatusItem = VideoSettingsSectionItem.BatteryStatus(
            deviceId = deviceId,
            batteryStatus = model,
            onClicked = { presenter.onOpenBatteryStatusClicked() },
        )
        // A single full-width row, since only device status and signal strength get half spans.
        mainAdapter.updateSection("batteryStatus", listOf(batteryStatusItem))
    }

    override fun openBatteryStatusView(deviceId: Int) {
        // Unlike device status and signal strength, battery details open in a web view keyed by
        // device id rather than a native fragment.
        startWebView(WebViewItemEnum.EMBER_VIDEO_BATTERY_STATUS, deviceId, R.string.video_settings_device_overview_battery_status)
    }

    override fun showSettings(settings: DeviceOverviewSettings) {
        // The header and the General link are always present; the other links depend on the flags
        // in settings.
        val header = VideoSettingsSectionItem.Header(R.string.video_settings_device_overview_settings)

        val general = VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_general,
            onClicked = { presenter.onGeneralClicked() },
        ).withDivider()
        val network = if (settings.showNetwork) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_network,
            onClicked = { presenter.onNetworkClicked() },
        ).withDivider() else null
        val video = if (settings.showVideo) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_video,
            onClicked = { presenter.onVideoClicked() },
        ).withDivider() else null
        val audio = if (settings.showAudio) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_audio,
            onClicked = { presenter.onAudioClicked() },
        ).withDivider() else null
        val alerts = if (settings.showAlerts) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_alerts,
            onClicked = { presenter.onAlertsClicked() },
        ).withDivider() else null
        // Lights is the last possible entry and the only link built without withDivider.
        val lights = if (settings.showLights) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_settings_lights,
            onClicked = { presenter.onLightsClicked() },
        ) else null

        // Drops the hidden links; for example showNetwork false and every other flag true yields
        // header, General, Video, Audio, Alerts, Lights, six items, and all flags false yields
        // just header and General.
        val items = listOfNotNull(
            header,
            general,
            network,
            video,
            audio,
            alerts,
            lights,
        )
        mainAdapter.updateSection("settings", items)
    }

    /**
     * Each open method below only picks the web view item and title resource; startWebView builds
     * and pushes the fragment.
     */
    override fun openGeneralSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_GENERAL_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_general_title,
        )
    }

    override fun openNetworkSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_NETWORK_INFO_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_network_title,
        )
    }

    override fun openVideoSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_video_title,
        )
    }

    override fun openAudioSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_AUDIO_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_audio_title,
        )
    }

    override fun openAlertsSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_ALERTS_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_alerts_title,
        )
    }

    /**
     * Uses a different web view item and title resource from openLightsSettingsOverview below; the
     * presenter decides which of the two to call.
     */
    override fun openLightsSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_LIGHTS_SETTINGS,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_settings_lights_title,
        )
    }

    override fun openLightsSettingsOverview(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_LIGHTS_SETTINGS_OVERVIEW,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_settings_lights_title,
        )
    }

    override fun showAutomation(automation: DeviceOverviewAutomation) {
        // The header is always included, so with every flag false and no recorder the section
        // still shows the header alone; hideAutomation removes it entirely.
        val header = VideoSettingsSectionItem.Header(R.string.video_settings_device_overview_automation)
        val recordingRules = if (automation.showRecordingRules) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_automation_recording_rules,
            onClicked = { presenter.onRecordingRulesClicked() },
        ).withDivider() else null
        val onboardSchedule = if (automation.showOnboardSchedule) VideoSettingsSectionItem.Link(
            titleResId = R.string.video_settings_device_overview_automation_onboard_schedule,
            onClicked = { presenter.onOnboardScheduleClicked() },
        ).withDivider() else null
        val setupDoorbellCallNotification = if (automation.showSetupDoorbellCallNotification) VideoSettingsSectionItem.Link(
            titleResId = R.string.setup_doorbell_notifications,
            onClicked = { presenter.onSetupDoorbellCallNotificationClicked() },
        ).withDivider() else null
        // Present only when a recorder is attached; its name becomes the subtitle, and as the last
        // entry it has no divider.
        val connectedRecorder = automation.connectedRecorder?.let {
            VideoSettingsSectionItem.Link(
                titleResId = R.string.video_settings_device_overview_automation_connected_recorder,
                subtitle = it.name,
                onClicked = { presenter.onConnectedRecorderClicked() },
            )
        }
        val items = listOfNotNull(
            header,
            recordingRules,
            onboardSchedule,
            setupDoorbellCallNotification,
            connectedRecorder,
        )
        mainAdapter.updateSection("automation", items)
    }

    override fun hideAutomation() {
        mainAdapter.removeSection("automation")
    }

    override fun openRecordingRulesCloud() {
        // Not tied to a device: this overload receives no device id, unlike the startWebView path.
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_RULES,
            R.string.video_settings_recording_rules,
            menuTitleResource,
            true,
            false,
            true,
        )

        startNewFragment(
            fragment,
            true,
        )
    }

    override fun openOnboardSchedule(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.VIDEO_ONBOARD_SCHEDULE,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_automation_onboard_schedule,
        )
    }

    override fun openDoorbellCallNotification() {
        startNewFragment(
            WebViewDoorbellNotificationsFragment(),
            true,
        )
    }

    override fun openConnectedRecorder(deviceId: Int, channel: Int?) {
        // A null channel takes the plain device path; any channel number switches to the overload
        // that also passes a channel extra.
        when (channel) {
            null -> startConnectedRecorderWebView(deviceId = deviceId)
            else -> startConnectedRecorderWebViewWithChannel(channel = channel, deviceId = deviceId)
        }
    }

    private fun startConnectedRecorderWebView(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.VIDEO_ADD_SVR_RECORDING_SCHEDULE,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_automation_connected_recorder,
        )
    }

    private fun startConnectedRecorderWebViewWithChannel(deviceId: Int, channel: Int) {
        // Passes the item's string value and the id as a string plus an extra of the form
        // "channel=3" for channel 3; unlike startWebView it passes no menu title.
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_ADD_SVR_RECORDING_SCHEDULE.value,
            R.string.video_settings_device_overview_automation_connected_recorder,
            deviceId.toString(),
            true,
            "channel=$channel",
        )

        startNewFragment(
            fragment,
            true,
        )
    }

    override fun openUsageReport(deviceId: Int) {
        // The usage report is a web view like the settings pages, opened only through the button
        // that setViewUsageReportVisibility adds.
        startWebView(
            wvie = WebViewItemEnum.VIEW_USAGE_REPORT,
            deviceId = deviceId,
            titleResource = R.string.video_settings_device_overview_view_usage_report,
        )
    }

    /**
     * Shared builder for device web views: the device id travels as a string, the menu title comes
     * from this fragment, and the trailing flags match those in openRecordingRulesCloud.
     */
    private fun startWebView(wvie: WebViewItemEnum, deviceId: Int, titleResource: Int) {
        val fragment = EmberWebViewFragment.newInstance(
            wvie,
            deviceId.toString(),
            titleResource,
            "",
            menuTitleResource,
            true,
            false,
            true,
        )
        startNewFragment(fragment, true)
    }

    override fun setViewUsageReportVisibility(visible: Boolean) {
        // Hiding removes the section rather than clearing it, so a later true call adds it back in
        // its fixed place in the section order.
        if (visible) showViewUsageReport() else mainAdapter.removeSection("usageReport")
    }

    private fun showViewUsageReport() {
        val item = VideoSettingsSectionItem.Button(
            titleResId = R.string.video_settings_device_overview_view_usage_report,
            onClicked = { presenter.onViewUsageReportClicked() },
        )
        mainAdapter.updateSection("usageReport", listOf(item))
    }

    override fun setRemoveDeviceVisibility(visible: Boolean) {
        if (visible) {
            // Same add or remove pattern as the usage report, with the title drawn in the accent
            // red color.
            val item = VideoSettingsSectionItem.Button(
                titleResId = R.string.video_settings_device_overview_remove_device,
                textColor = CommonUiR.color.adc_accent_red,
                onClicked = { presenter.onRemoveThisDeviceClicked() },
            )
            mainAdapter.updateSection("removeDevice", listOf(item))
        } else {
            mainAdapter.removeSection("removeDevice")
        }
    }

    override fun showConfirmRemoveDevicePrompt() {
        val factory = RemoveDeviceActionSheetFactory(alarmApplication)
        // The cast requires the presenter to implement RemoveDeviceActionSheetListener; the sheet
        // reports the user's choice back to it.
        val promptPresenter = factory.getActionSheetDialog(
            RemoveDeviceActionSheetPresenter(
                alarmApplication = alarmApplication,
                listener = presenter as RemoveDeviceActionSheetListener,
            ),
        )
        showFragmentDialog(promptPresenter)
    }

    private fun createProgressDialog(@StringRes message: Int): ProgressDialog {
        // Uses the fragment's context at the time of the first lazy access; non-cancelable, so
        // only a false visibility call from the presenter hides it.
        val dialog = ProgressDialog(context)
        dialog.setMessage(getString(message))
        dialog.setCancelable(false)
        return dialog
    }

    override fun setRemovingProgressDialogVisibility(visible: Boolean) {
        if (visible) {
            // Show and dismiss run on the same lazy instance, so repeated calls reuse one dialog.
            removingDeviceDialog.show()
        } else {
            removingDeviceDialog.dismiss()
        }
    }

    override fun setRenamingProgressDialogVisibility(visible: Boolean) {
        if (visible) {
            renamingDeviceDialog.show()
        } else {
            renamingDeviceDialog.dismiss()
        }
    }

    override fun showFailedMessage() {
        // Goes through the hosting activity; when getAlarmActivity returns null no message
        // appears.
        getAlarmActivity()?.showSnackbar(R.string.alert_dialog_no_connection)
    }

    override fun showDeviceNotSupportedMessage() {
        // Passes this fragment and request code 1000 so that closing the dialog comes back through
        // onDialogFinished.
        showFragmentDialog(DialogFactory.buildDeviceNotSupportedDialog(this, PRESENTER_DEFINED_ACTION))
    }

    override fun finish() {
        finishFragment()
    }

    override fun setRequiresRefresh() {
        // Publishes requiresRefresh under the "deviceOverview" key, where any fragment result
        // listener registered for that key receives it.
        setFragmentResult(
            "deviceOverview",
            bundleOf("requiresRefresh" to true),
        )
    }

    /**
     * Enables pull to refresh on the swipe layout returned by getRefreshableView.
     */
    override fun canRefresh() = true

    override fun hasTitle() = true

    /**
     * Inner so it can read mainAdapter at layout time; positions outside any known section return
     * the full span of 2.
     */
    private inner class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val parentSection = mainAdapter.findSectionForItemPosition(position)
            val parentSectionId = parentSection?.sectionId
            // Device Status and Signal Strength take half the width each when the
            // other one of the pair has exactly one item
            return when (parentSectionId) {
                "deviceStatus" -> {
                    val signalStrengthSection = mainAdapter.getSection("signalStrength")
                    // A missing signal strength section gives a null size, so the comparison is
                    // false and device status takes the full row.
                    val isSignalStrengthCollapsed = signalStrengthSection?.items?.size == 1

                    // For example, one item in each section makes both tiles return 1, filling the
                    // two columns of one row; two signal strength items make the device status
                    // tile return 2.
                    if (isSignalStrengthCollapsed) 1 else 2
                }
                "signalStrength" -> {
                    val deviceStatusSection = mainAdapter.getSection("deviceStatus")
                    val isDeviceStatusCollapsed = deviceStatusSection?.items?.size == 1

                    if (isDeviceStatusCollapsed) 1 else 2
                }
                else -> 2 // full span for other elements
            }
        }
    }

    companion object {
        /**
         * The same key is read by createPresenter and getPresenterKey.
         */
        private const val INPUT_KEY = "input"

        // Request code of the device-not-supported dialog
        private const val PRESENTER_DEFINED_ACTION = 1000

        /**
         * Passes only the id, and the presenter receives DeviceOverviewInput.Id.
         */
        fun newInstance(deviceId: Int) = VideoSettingsDeviceOverviewFragment().apply {
            arguments = bundleOf(INPUT_KEY to DeviceOverviewInput.Id(deviceId))
        }

        /**
         * Passes the whole device, which also makes the presenter key end in "true", keeping it
         * apart from an id-only instance for the same device.
         */
        fun newInstance(device: VideoSettingsDevice) = VideoSettingsDeviceOverviewFragment().apply {
            arguments = bundleOf(INPUT_KEY to DeviceOverviewInput.Device(device))
        }
    }
}
