package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.DoorbellDashboardCardDelegate
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The feature manager is optional and defaults to null.
 */
class DoorbellDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {
    /**
     * Null until setCameraItem is called. While null, the launched fragment gets no device id.
     */
    private var cameraItem: CameraListItem? = null

    /**
     * Camera preview optimization started through [startOptimization].
     */
    var preDashboardOptimization: CameraPreviewOptimization? = null
        /**
         * Stays null until startOptimization runs. Each call replaces the earlier instance.
         */
        private set

    /**
     * Get this card's priority order in alarm mode
     * @return [AlarmModeCardPriorityEnum]
     */
    override val alarmModePriority: AlarmModeCardPriorityEnum = AlarmModeCardPriorityEnum.ALARM_DOORBELL_CARD_PRIORITY

    /**
     * Set the camera to be displayed in the card.
     */
    fun setCameraItem(cameraItem: CameraListItem?) {
        this.cameraItem = cameraItem
    }

    /**
     * Get the card's tag name
     * @return Doorbell tag
     */
    override fun getTag(): String {
        // The tag names CardDoorbellLayout, the layout createLayout builds, and the same tag is
        // handed to the delegate in createDelegate.
        return CardDoorbellLayout::class.java.getCanonicalName()
    }

    /**
     * Get the type of the doorbell card
     * @return the doorbell card type
     */
    override val cardTypeEnum: Int
        get() = 18

    /**
     * Get the class of the data object for the card.
     * @return Class object of GetDoorbellCameraListResponse
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = GetDoorbellCameraListResponse::class.java

    /**
     * Get the card title resource
     * @return the doorbell string resource id
     */
    override fun getCardTitleResource(): Int = R.string.doorbell

    /**
     * Get the icon to be used when displaying the tile
     * @return the GlyphConstants.MENU_DOORBELL resource
     */
    override val cardTileIcon: Int
        get() = GlyphConstants.MENU_DOORBELL

    override fun getFragmentToLaunch(): AlarmFragment? {
        // A local copy of the mutable property allows the smart cast to non-null below.
        val cameraItem =
            cameraItem
        // Both branches pass the current bottom navigation state. Only the device id differs.
        if (cameraItem != null) {
            return DoorbellTabsFragment.newInstance(cameraItem.deviceId, BottomNavUtils.isBottomNavActive())
        } else {
            return DoorbellTabsFragment.newInstance(BottomNavUtils.isBottomNavActive())
        }
    }

    /**
     * Create a delegate to handle any updates to the card.
     * @param alarmApplication Reference to alarm application
     * @param dashboardCardDelegateHelper Object reference for the update service
     * @return delegate object for this card
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): DashboardCardDelegate? {
        return DoorbellDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
    }

    public override fun getContainerId(): Int {
        return R.id.container_list_doorbell
    }

    public override fun getContainerParentId(): Int {
        return R.id.container_list_parent_doorbell
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        // A new checker is returned on every call.
        return DoorbellReadPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): CardDoorbellLayout {
        return CardDoorbellLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun startOptimization(context: Context) {
        // The context is used only to build the optimization. Nothing else is kept from it.
        preDashboardOptimization = CameraPreviewOptimization(context)
    }
}
