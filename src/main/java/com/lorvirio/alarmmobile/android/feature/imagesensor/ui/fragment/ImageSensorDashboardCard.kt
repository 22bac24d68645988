/*
 * Defines the image sensor tile on the dashboard by filling in the hooks of ReorderableCard: its
 * type number, the response class its data uses, title, icon, permission checker, layout, the
 * fragment it opens, its container ids and its delegate. Each hook returns a constant or builds a
 * new object on every call. getTag is the link between the two built pieces, since the delegate is
 * created with the same string that getTag reports for the layout.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AnimatedImageImageSensorDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The manager is optional and is only handed on to ReorderableCard; with the default the base card
 * receives null.
 */
class ImageSensorDashboardCard(
    manager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(manager) {

    override val cardTypeEnum: Int
        get() = 1

    /**
     * Declares ImageSensorDashboardResponse as the BaseResponse subtype this card's data is read
     * as.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = ImageSensorDashboardResponse::class.java

    override fun getCardTitleResource(): Int = R.string.menu_images

    override val cardTileIcon: Int
        get() = GlyphConstants.MENU_IMAGES

    /**
     * A new ImageSensorReadPermissionChecker is built on each call; the card keeps no instance.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return ImageSensorReadPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardAnimatedImageImageSensorLayout {
        // Passing this as the last argument gives the layout a reference back to the card that
        // built it.
        return CardAnimatedImageImageSensorLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    /**
     * The layout's class name is the tag, and the same value is handed to the delegate in
     * createDelegate so the two match.
     */
    override fun getTag(): String {
        return CardAnimatedImageImageSensorLayout::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // A fresh ImageSensorFragmentMvp is returned each time, so no fragment instance is shared
        // between launches.
        return ImageSensorFragmentMvp()
    }

    override fun getContainerId(): Int {
        // R.id.ImagesLayout is the card's container, and R.id.DashboardRecyclerLayout below is the
        // parent holding it.
        return R.id.ImagesLayout
    }

    override fun getContainerParentId(): Int {
        return R.id.DashboardRecyclerLayout
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // A new delegate is built per call from the application, the helper and the tag string.
        return AnimatedImageImageSensorDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
    }
}
