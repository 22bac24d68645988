/*
 * Defines the dashboard card for tasks, which counts as having data only while a tasks response
 * still holds an unfinished item. It builds the tasks layout and delegate and opens the tasks
 * screen when launched. The card is also its own presenter factory, and it passes itself to both
 * the layout and the delegate. The delegate also gets the tag, which is the layout's canonical
 * class name. The presenter is keyed by the layout's simple class name instead, so the two
 * identifiers differ.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TasksDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenterImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment.CardTasksLayout
import com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment.TasksFragment
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Card used to display the user when they need
 * to perform an action.
 */

internal class TasksDashboardCard : ReorderableCard(), MvpPresenterFactory<CardTasksPresenter> {
    /**
     * The `is` check returns false for null or for any other response type, and also smart-casts
     * the response so its list can be read. `any` is false on an empty list, so the card needs at
     * least one item that is not completed. For example, items [completed, completed] give false,
     * and [completed, open] give true.
     */
    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication, response: T
    ) = response is GetTasksResponse && response.taskItemsList.any { taskItem ->
        !taskItem.isCompleted
    }

    override val cardTypeEnum: Int
        get() = 33

    override val cardDataClass: Class<out BaseResponse>
        get() = GetTasksResponse::class.java

    override val cardTileIcon: Int
        get() = -1

    override fun getCardTitleResource(): Int = R.string.card_tasks_title

    override fun getPermissionsChecker(): PermissionsChecker = NoPermissionsChecker()

    /**
     * The multi-system access manager is not used. The layout gets this card, which is also the
     * presenter factory.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardTasksLayout = CardTasksLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * This same tag is handed to the delegate in createDelegate, so changing the name here changes
     * the delegate's identifier too.
     */
    override fun getTag(): String = CardTasksLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = TasksFragment()

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = TasksDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, this, getTag())

    override fun createPresenter(alarmApplication: AlarmApplication): CardTasksPresenter =
            CardTasksPresenterImpl(alarmApplication)

    /**
     * This key uses the simple class name, not the canonical name used by getTag, so the two
     * values are not interchangeable.
     */
    override fun getPresenterKey(): String =
        CardTasksLayout::class.java.simpleName

    /**
     * This ID and the parent ID below refer to views in the tasks card layout resources.
     */
    override fun getContainerId(): Int = R.id.linear_layout_tasks_card

    override fun getContainerParentId(): Int = R.id.linear_layout_tasks_card_parent
}
