/*
 * Describes the system reminders card to the dashboard: its container ids, card type number,
 * response class and permissions checker. It also builds the parts that carry the card: the
 * layout, the delegate and the presenter. The layout gets this card, calls back into
 * createPresenter to get its presenter and reads forceServerFailure from it. The delegate is given
 * the same tag the card reports, the layout class's canonical name, while the presenter key uses
 * the class's simple name.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SystemRemindersDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class SystemRemindersDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null)
    : ReorderableCard(manager), MvpPresenterFactory<CardSystemRemindersPresenter> {

    override fun getContainerId() : Int {
        return R.id.dashboardCardSystemRemindersContainer
    }

    override fun getContainerParentId() : Int {
        return 2097152041
    }

    /**
     * The title resource is 0, and the layout also hides the card header through
     * shouldShowCardHeader.
     */
    override fun getCardTitleResource(): Int {
        return 0
    }

    override val cardTypeEnum: Int
        get() = 28

    /**
     * Card data is parsed as the transition-state response.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = TransitionSystemReminderStateResponse::class.java

    override val cardTileIcon: Int
        get() = -1

    /**
     * The card passes itself so the layout can call createPresenter and read its flags.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity,
                                     dashboardHost: DashboardFragmentHost,
                                     alarmApplication: AlarmApplication,
                                     multiSystemAccessManager: IMultiSystemAccessManager): CardSystemRemindersLayout {
        return CardSystemRemindersLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        return CardSystemRemindersLayout::class.java.canonicalName
    }

    /**
     * The delegate gets this card and the same tag from getTag.
     */
    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate  {
        return SystemRemindersDashboardCardDelegate(alarmApplication, this, getTag())
    }

    /**
     * The card asks for no permissions before it is shown.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
            return NoPermissionsChecker()
    }
    
    /**
     * Each call returns a new presenter with its own new MultiSystemAccessManager and
     * RequestProcessor.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): CardSystemRemindersPresenter {
        return CardSystemRemindersPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())
    }

    /**
     * The simple class name is the presenter key, unlike the canonical name used as the tag.
     */
    override fun getPresenterKey(): String {
        return CardSystemRemindersLayout::class.java.simpleName
    }
}
