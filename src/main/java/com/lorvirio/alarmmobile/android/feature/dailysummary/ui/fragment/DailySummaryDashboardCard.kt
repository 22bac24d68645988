/*
 * Describes the daily summary dashboard card: its type number, title, icon, expected response
 * class and permission checker, plus factories for its layout, list delegate and presenter.
 * createLayout hands the card itself to the layout as the MvpPresenterFactory. The layout
 * therefore gets its presenter through createPresenter, under the key from getPresenterKey. The
 * delegate receives the canonical-name tag and the type number. The card counts as having data
 * only when the layout direction is not right-to-left.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.AnalyticsLoggerImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.factory.DSFactoryImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.permission.DailySummaryPermissionChecker
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.DailySummaryDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.util.RTLUtil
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

open class DailySummaryDashboardCard(tileAreaArrangement: IncrementalDashboardFeatureManager? = null) :
        ReorderableCard(tileAreaArrangement), MvpPresenterFactory<CardDailySummaryPresenter> {
    /**
     * Passed unchanged to the delegate in createDelegate.
     */
    override val cardTypeEnum = 29
    override val cardDataClass: Class<out BaseResponse> = GetDailySummaryActivityLevelResponse::class.java
    /**
     * Ignores the response entirely. In a right-to-left layout the card reports no data; otherwise
     * it always reports data.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T) = !RTLUtil.isRTL()
    override val cardTileIcon = R.drawable.icn_daily_summary

    override fun getCardTitleResource() = R.string.daily_summary
    override fun getPermissionsChecker(): PermissionsChecker = DailySummaryPermissionChecker()

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager):
            CardDailySummaryLayout {
        // this is passed as the presenter factory, which is why the class implements
        // MvpPresenterFactory.
        return CardDailySummaryLayout(activity, dashboardHost, alarmApplication, this, null)
    }

    override fun getTag(): String {
        // It differs from the simpleName used as presenter key, so renaming
        // CardDailySummaryLayout changes both strings.
        return CardDailySummaryLayout::class.java.canonicalName
    }

    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate? {
        return DailySummaryDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, this, getTag(),
                dashboardToggles, cardTypeEnum)
    }

    override fun createPresenter(alarmApplication: AlarmApplication): CardDailySummaryPresenter {
        // Analytics events from this presenter are labeled with feature Highlights and location
        // Dashboard. supportsIncrementalLoad is the inherited card setting.
        return CardDailySummaryPresenterImpl(alarmApplication, dsManagerFactory = DSFactoryImpl(),
                analyticsLogger = AnalyticsLoggerImpl(feature = "Highlights", location = "Dashboard"),
                supportsIncrementalLoad = supportsIncrementalLoad)
    }

    /**
     * Gives the short class name, e.g. CardDailySummaryLayout, whereas getTag gives the
     * package-qualified name of the same class.
     */
    override fun getPresenterKey(): String {
        return CardDailySummaryLayout::class.java.simpleName
    }

    // Fixed ids for this card's container views
    override fun getContainerId(): Int = 2113929264

    /**
     * A constant like getContainerId, so every instance of this card reports the same parent id.
     */
    override fun getContainerParentId(): Int = 2097152048
}
