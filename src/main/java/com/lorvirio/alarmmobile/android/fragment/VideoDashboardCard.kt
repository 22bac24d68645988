/*
 * Defines the live video dashboard card, which uses camera list responses as its data. It builds
 * the video layout and delegate, and it acts as the factory for the multi-camera live presenter.
 * When launched, it reads the camera-group presenter stored in a shared presenter mailbox to
 * decide whether to open a doorbell tabs screen or the general video screen. startOptimization
 * creates the preview optimization object that is exposed through preDashboardOptimization. For
 * users with the debug video permission, it also caches the device's decoder instance limit on a
 * background thread.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.VideoDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.databases.MediaCodecPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.permission.DoorbellsInVideoCardPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.util.getMaxSupportedInstances
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import kotlin.concurrent.thread

/**
 * Card allows for the display of alarm video cameras
 * on the dashboard.
 */

class VideoDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager?=null) :
        ReorderableCard(manager), MvpPresenterFactory<MultipleLiveVideoPresenter> {

    override val cardTypeEnum: Int
        get() = 2

    override val cardDataClass: Class<out BaseResponse>
        get() = GetCameraListResponse::class.java

    override val cardTileIcon: Int
        get() = GlyphConstants.MENU_VIDEO

    override fun getCardTitleResource(): Int = R.string.menu_video

    override fun getPermissionsChecker(): PermissionsChecker = VideoPermissionsChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardVideoLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardVideoLayout::class.java.canonicalName

    /**
     * The presenter is taken from PresenterCache under the "CURRENTLY_SELECTED_CAMERA_GROUP"
     * mailbox key and may be null. Every branch passes the current bottom-navigation state to the
     * new fragment.
     */
    override fun getFragmentToLaunch(): AlarmFragment {
        val presenter = PresenterMailboxDelegate<LiveVideoGroupPresenter>("CURRENTLY_SELECTED_CAMERA_GROUP")
            .takeMailboxItem(PresenterCache)
        val selectedCameraGroup: CameraGroupModel? = presenter?.selectedCameraGroup
        return when {
            // When the mailbox item is missing, the nullable comparison with true is false. A
            // doorbell-group presenter with no selected group opens the doorbell tabs without a
            // specific device.
            selectedCameraGroup == null && presenter?.isDoorbellGroupPresenter == true ->
                DoorbellTabsFragment.newInstance(BottomNavUtils.isBottomNavActive())
            // This branch matches only when a group is selected and its view type is DOORBELL, so
            // selectedCameraGroup is non-null on the next line. The branch also needs the user to
            // lack the doorbell-in-video-card permission, and then it opens the tabs on the
            // group's single member device. Every other case, including a null presenter, falls
            // through to the general video screen.
            selectedCameraGroup?.viewType == VideoViewHolderTypeEnum.DOORBELL &&
                !MultiSystemAccessManager().hasSufficientPermissions(DoorbellsInVideoCardPermissionChecker()) -> {
                DoorbellTabsFragment.newInstance(selectedCameraGroup.singleMember.deviceId, BottomNavUtils.isBottomNavActive())
            }
            else -> VideoFragmentMvp.newInstance(BottomNavUtils.isBottomNavActive())
        }
    }

    /**
     * Unlike the other cards, this delegate receives neither the helper nor the tag, only the
     * application and this card.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ) = VideoDashboardCardDelegate(alarmApplication, this)

    /**
     * The dashboard presenter includes no doorbell cameras, does not return to the ADT dashboard,
     * and starts with no stream handoff helper and no cached OpenEye responses.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): MultipleLiveVideoPresenterImpl =
        MultipleLiveVideoPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            GoogleSignInManager,
            NestPropertiesManager,
            "Dashboard",
            MultipleLiveVideoDependencyProvider(),
            false,
            false,
            alarmApplication.context.getString(R.string.all_cameras_group),
            null,
            null,
            alarmApplication.brandingManager.getAccentColor(alarmApplication.context),
            ResolutionCapabilitiesHelper(alarmApplication.context)
                .resolutionCapabilities
        )

    /**
     * The key is based on LiveCameraFragment rather than CardVideoLayout, so it does not match the
     * value returned by getTag.
     */
    override fun getPresenterKey(): String =
        LiveCameraFragment::class.java.simpleName

    /**
     * The preview optimization is replaced on every call before the permission check, so it is set
     * even for users who do not pass the check.
     */
    override fun startOptimization(context: Context) {
        preDashboardOptimization = CameraPreviewOptimization(context)

        val multiSystemAccessManager = MultiSystemAccessManager()
        // Without the multi-video debug permission, the method returns here and skips caching the
        // decoder instance count.
        if (!multiSystemAccessManager.hasSufficientPermissions(MultiVideoDebugPermissionsChecker())) {
            return
        }

        // The count is measured only while the preference is unset. startOptimization returns
        // without waiting for the thread, so the value may still be missing just afterwards. Two
        // calls made before the thread finishes can each start a thread.
        MediaCodecPreferenceAdapter(context).let { prefs ->
            if (!prefs.isMediaCodecMaxInstancesPrefSet()) {
                // Store the supported decoder instance count on a background thread
                thread { prefs.saveMaxInstances(getMaxSupportedInstances()) }
            }
        }
    }

    override fun getContainerId(): Int = R.id.linear_layout_video_card

    override fun getContainerParentId(): Int = R.id.linear_layout_video_card_parent

    /**
     * The priority is always the fixed video-card entry of the alarm-mode priority enum.
     */
    override val alarmModePriority
        get() = AlarmModeCardPriorityEnum.ALARM_VIDEO_CARD_PRIORITY

    /**
     * The value is null until startOptimization runs, and only this class can assign it.
     */
    var preDashboardOptimization: CameraPreviewOptimization? = null
        private set
}
