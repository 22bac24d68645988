/*
 * Drives the video settings screen as the view half of an MVP pair: it builds the presenter, and
 * the presenter calls back into showSettings, showVideoDevices and the navigate methods. The list
 * shows a "general" section followed by a "devices" section. Each section is replaced as a whole
 * through adapter.updateSection under its string key. Results from child screens arrive through
 * fragment result listeners on parentFragmentManager and are forwarded to the presenter. Boolean
 * flags in the arguments can make onStart open rule web views directly. The RecyclerView helper
 * saves list state when the view is destroyed and restores it when the view is created again.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider.VideoSettingsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class VideoSettingsFragment :
    AlarmMvpFragment<VideoSettingsClient, VideoSettingsView, VideoSettingsPresenter>(R.layout.video_settings_fragment),
    VideoSettingsView {
    /**
     * binding.root is the RecyclerView itself, since onViewCreated sets its layoutManager and
     * adapter directly.
     */
    private val binding: VideoSettingsFragmentBinding by viewBinding(VideoSettingsFragmentBinding::bind)

    /**
     * The adapter and helper are fields of the fragment rather than the view, so they outlive a
     * view being destroyed and recreated. The view is what lets the helper carry saved state
     * across that gap.
     */
    private val adapter = VideoSettingsSectionAdapter()
    private val helper = VideoSettingsRecyclerHelper()

    /**
     * One provider instance serves both the presenter and the permission checks in
     * getFamiliarSubjectsButtonResourceId.
     */
    private val videoSettingsDependencyProvider = VideoSettingsDependencyProvider()

    override fun createPresenter(): VideoSettingsPresenter =
        VideoSettingsPresenterImpl(
            getAlarmApplication(),
            MultiSystemAccessManager(),
            RequestProcessor(),
            videoSettingsDependencyProvider,
        )

    override fun getTitleResource(): Int = R.string.video_settings_title

    override fun getMenuTitleResource(): Int = R.string.menu_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both listeners are registered in onCreate with this fragment as lifecycle owner. Under
        // the AndroidX fragment result API, results are delivered once the fragment is at least
        // started, and the listeners are removed when it is destroyed.
        setDeviceOverviewResultListener()
        setCameraInstallationsResultListener()
    }

    private fun setDeviceOverviewResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "deviceOverview",
            this,
        ) { _, result ->
            val requiresRefresh = result.getBoolean("requiresRefresh", false)
            // A missing key reads as false, so no refresh is requested.
            if (requiresRefresh) {
                getPresenter().onRefreshRequired()
            }
        }
    }

    private fun setCameraInstallationsResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "CameraInstallationsLaunchFragmentResult",
            this,
        ) { _, resultBundle ->
            val result =
                BundleCompat.getParcelable(
                    resultBundle,
                    "EXTRA_RESULT",
                    CameraInstallationsResult::class.java,
                )
            // A missing entry, or one that is not a CameraInstallationsResult, comes back null and
            // is dropped.
            if (result != null) {
                getPresenter().onCameraInstallationResult(result)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The two flags are checked independently. If both are true, the video rules screen is
        // started first and the business activity analytics rule screen second.
        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRules()
        }
        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchNewBAARule()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.root) {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@VideoSettingsFragment.adapter
        }

        with(adapter) {
            // PREVENT_WHEN_EMPTY makes RecyclerView hold back restored scroll state until the
            // adapter has items. This matters because sections are filled later by presenter
            // callbacks.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // The keys here must match the keys used in updateSection ("general" in showSettings,
            // "devices" in showVideoDevices), or those items will not be placed in this order.
            setSectionOrder(
                listOf(
                    "general",
                    "devices",
                ),
            )
        }

        helper.addDecorations(binding.root)
        // Restore runs after the adapter and decorations are attached, and it pairs with saveState
        // in onDestroyView.
        helper.restoreState(binding.root)
    }

    override fun onDestroyView() {
        // State is saved before the adapter is detached. Detaching stops the fragment-level
        // adapter from holding onto the RecyclerView that is being destroyed.
        helper.saveState(binding.root)
        binding.root.adapter = null
        super.onDestroyView()
    }

    override fun showSettings(videoSettingsOverview: VideoSettingsOverview) {
        // Each takeIf turns a link into null when its flag is false, and listOfNotNull drops those
        // nulls. For example, with only showCameraGroups and showFamiliarSubjectsButton true, the
        // section is the camera groups link with a divider, then the familiar subjects link. The
        // familiar subjects link never gets a divider.
        val generalSettings =
            listOfNotNull(
                VideoSettingsSectionItem
                    .Link(
                        titleResId = R.string.video_settings_autoplay,
                    ) { getPresenter().onAutoplayClicked() }
                    .takeIf { videoSettingsOverview.showAutoplay }
                    ?.apply {
                        addDivider = true
                    },
                VideoSettingsSectionItem
                    .Link(
                        titleResId = R.string.video_settings_recording_rules,
                    ) { getPresenter().onRecordingRulesClicked() }
                    .takeIf { videoSettingsOverview.showRecordingRules }
                    ?.apply {
                        addDivider = true
                    },
                VideoSettingsSectionItem
                    .Link(
                        titleResId = R.string.video_settings_stream_video_to_panel,
                    ) { getPresenter().onStreamVideoToPanelClicked() }
                    .takeIf { videoSettingsOverview.showStreamVideoToPanel }
                    ?.apply {
                        addDivider = true
                    },
                VideoSettingsSectionItem
                    .Link(
                        titleResId = R.string.video_settings_camera_groups,
                    ) { getPresenter().onCameraGroupsClicked() }
                    .takeIf { videoSettingsOverview.showCameraGroups }
                    ?.apply {
                        addDivider = true
                    },
                VideoSettingsSectionItem
                    .Link(
                        titleResId = getFamiliarSubjectsButtonResourceId(),
                    ) { getPresenter().onFamiliarSubjectsButtonClicked() }
                    .takeIf { videoSettingsOverview.showFamiliarSubjectsButton },
            )
        adapter.updateSection(
            "general",
            generalSettings,
        )
    }

    /**
     * Picks the button label from two permission checks made through the dependency provider.
     */
    private fun getFamiliarSubjectsButtonResourceId(): Int {
        val hasObjectPermission =
            hasPermissions(videoSettingsDependencyProvider.provideFamiliarObjectClassificationBetaPermissionsChecker())
        val hasFacePermission =
            hasPermissions(videoSettingsDependencyProvider.provideFamiliarFaceClassificationPermissionsChecker())
        // Both permissions give the face-and-vehicle label and face alone gives the face label.
        // Object permission alone, or neither permission, gives the vehicle label.
        return when {
            hasObjectPermission && hasFacePermission -> R.string.video_settings_familiar_face_and_vehicle
            hasFacePermission -> R.string.video_settings_familiar_face
            else -> R.string.video_settings_familiar_vehicle
        }
    }

    override fun showVideoDevices(devices: VideoSettingsDevices) {
        // The header is always the first item, followed by exactly one body: one row per device, a
        // single empty-state row, or a single loading row.
        val videoDevices =
            buildList<VideoSettingsSectionItem> {
                add(createVideoDevicesHeader())
                when (devices) {
                    is VideoSettingsDevices.Content -> addDevices(devices.deviceUiModels)
                    is VideoSettingsDevices.Empty -> addNoDevices()
                    is VideoSettingsDevices.Loading -> addLoading()
                }
            }
        adapter.updateSection("devices", videoDevices)
    }

    private fun MutableList<VideoSettingsSectionItem>.addDevices(deviceUiModels: List<VideoSettingsDeviceUiModel>) {
        deviceUiModels.forEach { deviceUiModel ->
            add(
                VideoSettingsSectionItem
                    .Device(deviceUiModel) { getPresenter().onVideoDeviceClicked(deviceUiModel.id) }
                    .apply {
                        addDivider = true
                    },
            )
        }
    }

    /**
     * Uses a fixed layout with a no-op onBind, so nothing in the row depends on data.
     */
    private fun MutableList<VideoSettingsSectionItem>.addNoDevices() {
        add(
            VideoSettingsSectionItem.Custom(
                R.layout.video_settings_no_items,
                onBind = {},
            ),
        )
    }

    private fun MutableList<VideoSettingsSectionItem>.addLoading() {
        add(
            VideoSettingsSectionItem.Custom(
                R.layout.video_settings_loading,
                onBind = {},
            ),
        )
    }

    /**
     * The header's add action forwards to the presenter's onAddDeviceClicked rather than
     * navigating directly.
     */
    private fun createVideoDevicesHeader() =
        VideoSettingsSectionItem.Header(
            titleResId = R.string.video_settings_video_devices,
            action =
                VideoSettingsSectionItem.Header.Action(
                    actionTitleResId = R.string.video_settings_add_device,
                    actionIconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_add,
                    actionTitleColor = R.color.branding_accent,
                    onClicked = { getPresenter().onAddDeviceClicked() },
                ),
        )

    // region NAVIGATION
    override fun navigateToAddDevice() {
        // The analytics event is logged before the installation flow starts, tagged with the
        // "Video Settings" source.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Video Settings")
        // The installation flow is started with the selected customer id and an empty list.
        startNewFragment(
            CameraInstallationFlowManager.launchCameraInstallationFragment(
                getSelectedCustomerId(),
                arrayListOf(),
            ),
            true,
        )
    }

    /**
     * Uses a longer newInstance overload than launchVideoRules, which opens the same VIDEO_RULES
     * item with a different title resource.
     */
    override fun navigateToRecordingRules() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_RULES,
                R.string.video_settings_recording_rules,
                menuTitleResource,
                true,
                false,
                true,
            ),
            true,
        )
    }

    /**
     * Gives the web view the shared empty string resource as its title argument.
     */
    override fun navigateToStreamVideoToPanel() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_VIDEO_SETTINGS_STREAM_TO_PANEL,
                com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                true,
                false,
                true,
            ),
            true,
        )
    }

    override fun navigateToAutoplay() {
        startNewFragment(AutoplayVideoSettingsFragment(), true)
    }

    override fun navigateToCameraGroups() {
        startNewFragment(
            ManageCameraGroupsFragment.newInstance(),
            true,
        )
    }

    override fun navigateToDeviceOverview(videoDevice: VideoSettingsDevice) {
        startNewFragment(
            VideoSettingsDeviceOverviewFragment.newInstance(videoDevice),
            true,
        )
    }

    /**
     * Built with the same argument pattern as navigateToStreamVideoToPanel, differing only in the
     * web view item.
     */
    override fun navigateToFamiliarSubjectsWebView() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.FAMILIAR_SUBJECTS_ENROLLMENT,
                com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                true,
                false,
                true,
            ),
            true,
        )
    }
    // endregion

    private fun launchVideoRules() {
        val fragment =
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_RULES,
                R.string.video_rules,
                menuTitleResource,
            )
        startNewFragment(fragment, true)
    }

    /**
     * Reached only from onStart, when the EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE argument is true.
     */
    private fun launchNewBAARule() {
        val fragment =
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS,
                R.string.business_activity_analytics,
                menuTitleResource,
            )
        startNewFragment(fragment, true)
    }

    override fun hasTitle(): Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(): VideoSettingsFragment = VideoSettingsFragment()

        /**
         * The Bundle may be null. This is how callers supply the EXTRA_LAUNCH flags that onStart
         * reads.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): VideoSettingsFragment =
            VideoSettingsFragment().apply {
                arguments = args
            }
    }
}
