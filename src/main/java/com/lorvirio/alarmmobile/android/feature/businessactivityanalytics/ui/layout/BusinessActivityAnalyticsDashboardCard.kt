/*
 * A dashboard card for business activity analytics that remembers which rule group and view the
 * user is looking at. It hands response checks to a BaaResponseDelegateImpl. createLayout builds a
 * CardBusinessActivityAnalyticsLayout and passes the card itself as the change listener. Page and
 * view callbacks therefore update the card's selection fields. getFragmentToLaunch reads those
 * fields to open the full analytics screen at the same place, but only when the screen permission
 * check passes. The class is open so that a subclass can supply another layout and listener.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegate
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegateImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.permission.BaaCardPermissionChecker
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardViewChangedListener
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.BusinessActivityAnalyticsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.permission.BaaScreenPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

open class BusinessActivityAnalyticsDashboardCard(
    alarmApplication: AlarmApplication,
    manager: IncrementalDashboardFeatureManager? = null,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    protected val selectedGroupId: Int? = null
) : ReorderableCard(manager), CardViewChangedListener {

    /**
     * Built once per card; the manager may be null, as it is for the tile subclass.
     */
    private val baaResponseDelegate: BaaResponseDelegate = BaaResponseDelegateImpl(alarmApplication, manager)
    /**
     * Stays null until the first onPageChanged, so a launch before any paging passes a null
     * identifier.
     */
    private var selectedRuleIdentifier: BaaCardGroupIdentifier? = null
    private var selectedRuleView = 0

    override val cardTypeEnum: Int = 46
    /**
     * Must be declared after baaResponseDelegate: property initializers run in order, and moving
     * this line above it would read the delegate before it is set.
     */
    override val cardDataClass = baaResponseDelegate.getCardDataClass()
    override val cardTileIcon: Int = GlyphConstants.BUSINESS_ACTIVITY_ANALYTICS

    /**
     * The alarmApplication argument is not used; the delegate receives this card instead.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T) =
            baaResponseDelegate.cardHasData(response, this)

    /**
     * The multiSystemAccessManager argument is not used here; the card is passed twice, once as
     * the card and once as the page listener.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> =
            CardBusinessActivityAnalyticsLayout(
                activity,
                dashboardHost,
                alarmApplication,
                this,
                this,
                selectedGroupId
            )

    override fun getCardTitleResource() = R.string.business_activity_analytics

    override fun getPermissionsChecker() = BaaCardPermissionChecker()

    override fun getTag(): String = CardBusinessActivityAnalyticsLayout::class.java.canonicalName

    /**
     * The check uses the constructor's msaManager, not any manager passed to createLayout. For
     * example, after onPageChanged(X) and onViewSwitched(2) the screen opens at rule X, view 2.
     * Without permission, null is returned.
     */
    override fun getFragmentToLaunch(): AlarmFragment? =
            //Check permissions for the BAA screen before launching
            if (msaManager.hasSufficientPermissions(BaaScreenPermissionChecker())) {
                BusinessActivityAnalyticsFragment.newInstance(selectedRuleIdentifier, selectedRuleView)
            } else {
                null
            }

    /**
     * The view index is cleared because it is only meaningful within the previously selected rule.
     */
    override fun onPageChanged(identifier: BaaCardGroupIdentifier) {
        selectedRuleIdentifier = identifier
        selectedRuleView = 0
    }

    override fun onViewSwitched(index: Int) {
        selectedRuleView = index
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
            BusinessActivityAnalyticsDashboardCardDelegate()

    override fun getContainerId() = R.id.business_activity_analytics_container

    override fun getContainerParentId() = R.id.business_activity_analytics_container_parent
}
