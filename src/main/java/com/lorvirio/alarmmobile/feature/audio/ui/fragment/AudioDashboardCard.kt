/*
 * Defines the reorderable Audio card for the dashboard, supplying its icon, title, expected
 * response type and read-permission checker. It builds a CardAudioLayout from the host activity,
 * dashboard host and application, and names AudioPlaybackFragment as the fragment to launch. Its
 * delegate lists only the audio controllers request, which lines up with the response class
 * declared here.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.permission.AudioReadPermissionChecker
import com.lorvirio.alarmmobile.feature.audio.ui.card.AudioDashboardCardDelegate
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Audio dashboard card type.
 */
class AudioDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override val cardTypeEnum = 24

    /**
     * Kept in step by name with GetAudioControllersRequest, the only request listed by
     * AudioDashboardCardDelegate.
     */
    override val cardDataClass: Class<out BaseResponse> = GetAudioControllersResponse::class.java

    override val cardTileIcon = R.drawable.icn_speaker

    override fun getCardTitleResource() = R.string.menu_audio

    override fun getPermissionsChecker(): PermissionsChecker = AudioReadPermissionChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardAudioLayout {
        // The layout receives this card instance together with the host objects.
        return CardAudioLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout's canonical class name, so it changes if CardAudioLayout is renamed or
     * moved.
     */
    override fun getTag(): String = CardAudioLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = AudioPlaybackFragment()

    /**
     * Returns a new delegate on every call, so no state is shared between calls.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = AudioDashboardCardDelegate()

    /**
     * Both container ids come from this audio module's R class.
     */
    override fun getContainerId(): Int = R.id.fragment_dashboard_container

    override fun getContainerParentId(): Int = R.id.dashboard_scrollview

}
