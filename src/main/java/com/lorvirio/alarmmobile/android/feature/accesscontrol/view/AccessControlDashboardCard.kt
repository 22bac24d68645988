/*
 * Describes the reorderable access control dashboard card: its type number, icon, title, container
 * ids and the response class whose data it shows. The dashboard framework behind ReorderableCard
 * asks it for a layout, a delegate, a permission checker and the fragment to open. Each of these
 * four methods builds a new instance on every call.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AccessControlDashboardCardDelegate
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
 * The feature manager may be omitted, in which case ReorderableCard receives null.
 */
class AccessControlDashboardCard(dashboardFeatureManager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(dashboardFeatureManager) {

    // access control card type
    override val cardTypeEnum: Int get() = 23

    override val cardTileIcon: Int get() = GlyphConstants.READER_CLOSED

    /**
     * GetReadersListResponse is also the cached response that ReaderPresenterImpl reads when it
     * builds a reader's dialog item.
     */
    override val cardDataClass: Class<out BaseResponse> get() = GetReadersListResponse::class.java

    override fun getCardTitleResource(): Int = R.string.menu_access_control

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardAccessControlLayout =
        CardAccessControlLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag is the layout class's canonical name, so every instance of this card reports the
     * same tag.
     */
    override fun getTag(): String = CardAccessControlLayout::class.java.canonicalName!!

    override fun getFragmentToLaunch(): AlarmFragment = AccessControlFragmentV2()

    override fun getContainerId(): Int = R.id.card_access_control_overview

    override fun getContainerParentId(): Int = R.id.layoutCardAccessControl

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = AccessControlDashboardCardDelegate()

    /**
     * Only read permission gates the card. Write permission is checked separately by
     * ReaderPresenterImpl when it builds a reader's dialog item.
     */
    override fun getPermissionsChecker(): PermissionsChecker = AccessControlReadPermissionChecker()
}
