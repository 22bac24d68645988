/*
 * Describes the locks dashboard card to ReorderableCard through fixed values and factory methods:
 * a card type number, the response class its data is read into, a tile glyph, a title string and a
 * read-permission checker. It also builds the card's layout, delegate and the fragment opened from
 * the card. getTag returns the canonical name of CardLocksLayout and the same tag is handed to the
 * delegate, so layout and delegate share one identifier. Each call to a factory method, the
 * permission checker included, builds a new object.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.LocksDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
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
 * manager defaults to null and is passed unchanged to ReorderableCard.
 */
class LocksDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {
    override val cardTypeEnum: Int get() {
        return 7
    }

    override val cardDataClass: Class<out BaseResponse> get() {
        return GetLocksListResponse::class.java
    }

    override val cardTileIcon: Int get() {
        return GlyphConstants.MENU_LOCKS
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_locks
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return LocksInAppReadPermissionsChecker()
    }

    /**
     * The layout is built from the activity, the host, the application and this card;
     * multiSystemAccessManager is not among its arguments.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): CardLocksLayout = CardLocksLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardLocksLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment {
        return LocksFragmentV2()
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate
    {
        // Passing getTag() ties the delegate to the same CardLocksLayout class name that
        // identifies the layout.
        return LocksDashboardCardDelegate(dashboardCardDelegateHelper, getTag())
    }

    override fun getContainerId(): Int {
        return 2113929217
    }

    override fun getContainerParentId(): Int {
        return 2097152001
    }
}
