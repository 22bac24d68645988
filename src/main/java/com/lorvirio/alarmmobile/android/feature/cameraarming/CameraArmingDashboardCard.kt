/*
 * Defines the camera arming card on the reorderable dashboard. It names the response class that
 * holds the card's data, builds a CardCameraArmingLayout to display it, and decides whether there
 * is anything to show. The dashboard framework calls these overrides. The tag and the presenter
 * key both come from the layout class, and the container ids tell the framework where
 * CameraArmingFragment is placed.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CameraArmingFragment
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.fragment.CardCameraArmingLayout
import com.lorvirio.alarmmobile.android.permission.CameraArmingPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class CameraArmingDashboardCard : ReorderableCard() {
    override val cardTypeEnum: Int = 52
    override val cardTileIcon: Int = R.drawable.icn_rvm_armed

    override val cardDataClass: Class<out BaseResponse>
        get() = GetCustomerArmingStateResponse::class.java

    override fun getCardTitleResource(): Int = R.string.camera_arming_dashboard_card_title

    override fun getFragmentToLaunch(): CameraArmingFragment = CameraArmingFragment()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        // The card passes itself to the layout along with the activity, dashboard host and
        // application; multiSystemAccessManager is accepted but not forwarded.
        return CardCameraArmingLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * Uses the layout's fully qualified class name, while getPresenterKey uses only its simple
     * name, so the two strings differ.
     */
    override fun getTag(): String {
        return CardCameraArmingLayout::class.java.canonicalName
    }

    /**
     * A null response, or one of any other class, fails the safe cast and gives false. Otherwise
     * the card has data only when totalArmingCameras is nonzero: for example, 3 gives true and 0
     * gives false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        val dashboardResponse = response as? GetCustomerArmingStateResponse
        return dashboardResponse != null && dashboardResponse.totalArmingCameras != 0

    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return CameraArmingPermissionChecker()
    }

    override fun getContainerId(): Int {
        return R.id.fragment_camera_arming_frame_layout
    }

    override fun getContainerParentId(): Int {
        return R.id.rvm_dashboard_card_root_frame_layout
    }

    override fun getPresenterKey(): String {
        return CardCameraArmingLayout::class.java.simpleName
    }
}
