/*
 * Shows the tasks list as a dashboard card and exchanges a "task feature in progress" mailbox
 * delegate with the rest of the tasks feature through the activity's fragmentResults bundle. The
 * presenter drives the view through the CardTasksView callbacks, and task clicks go back to it
 * through the adapter's click listener. When a delegate is found under "TASK_FEATURE_IN_PROGRESS",
 * shouldRefreshCard forces a refresh. doRefreshCard then takes the delegate out of the bundle,
 * clears fragmentResults and hands it to the presenter. setTaskInProgressMailboxDelegate writes a
 * new delegate bundle for a later refresh to read.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardTasksFragmentBinding
import com.lorvirio.alarmmobile.android.feature.tasks.analytics.TaskAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.ui.util.TasksUtils
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.fragment.TasksDashboardCard
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.CardHeaderInnerExtraTextBinding
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

/**
 * Acts as the MVP view for CardTasksPresenter, which the dashboard card object creates, and as the
 * click listener of its own task adapter.
 */
@SuppressLint("ViewConstructor")
internal class CardTasksLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: TasksDashboardCard
): AlarmMvpCardLayout<TasksClient, CardTasksView, CardTasksPresenter, TasksDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), CardTasksView, TasksRecyclerViewAdapter.TaskItemClickListener {

    private lateinit var cardTasksFragmentBinding: CardTasksFragmentBinding
    /**
     * Stays null until the header text stub inflates in init, so header text updates before that
     * point are dropped.
     */
    private var textStubBinding: CardHeaderInnerExtraTextBinding? = null

    override val contentLayoutResource: Int
        get() = R.layout.card_tasks_fragment
    override val metricId = TaskAnalyticsFeature.featureName

    private lateinit var tasksRecyclerViewAdapter: TasksRecyclerViewAdapter


    /**
     * A delegate waiting in fragmentResults forces a refresh even when the presenter would not ask
     * for one, so the delegate reaches the presenter through doRefreshCard.
     */
    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard() || hasMailboxDelegate()
    }

    /**
     * Only checks whether a delegate is there; it leaves fragmentResults as it is, because
     * doRefreshCard consumes it.
     */
    private fun hasMailboxDelegate(): Boolean {
        return activity.fragmentResults?.let {
            BundleCompat.getSerializable(
                it,
                "TASK_FEATURE_IN_PROGRESS",
                PresenterMailboxDelegate::class.java
            )
        } != null
    }

    override fun doRefreshCard() {
        super.doRefreshCard()

        // The cast is unchecked because the bundle only records the PresenterMailboxDelegate
        // class, not its FeatureEnum type argument.
        @Suppress("UNCHECKED_CAST")
        val mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>? = activity.fragmentResults?.let {
            BundleCompat.getSerializable(
                it,
                "TASK_FEATURE_IN_PROGRESS",
                PresenterMailboxDelegate::class.java
            )
        } as PresenterMailboxDelegate<FeatureEnum>?

        if (mailboxDelegate != null) {
            // The bundle is cleared once read, so later refreshes do not hand the same delegate to
            // the presenter again; a bundle without a delegate is left alone.
            activity.fragmentResults = null
        }

        // The presenter is called on every refresh, with null when no delegate was waiting.
        presenter.doRefreshCalled(mailboxDelegate)
    }

    override fun init(content: View) {
        cardTasksFragmentBinding = CardTasksFragmentBinding.bind(content)

        tasksRecyclerViewAdapter = TasksRecyclerViewAdapter(this)

        cardTasksFragmentBinding.tasksRecyclerView.run {
            layoutManager = NestedLinearLayoutManager(context)
            adapter = tasksRecyclerViewAdapter
            addItemDecoration(ListDividerDecorator(context))
            // Nested scrolling is turned off so the list does not scroll by itself inside the
            // scrolling dashboard.
            isNestedScrollingEnabled = false
        }

        // Inflate the card header text stub
        baseCardHeaderBinding?.stubImportHeaderText?.run {
            // The listener has to be registered before the visibility change below, because that
            // change inflates the stub; registered afterwards, textStubBinding would stay null.
            setOnInflateListener { _, inflated ->
                textStubBinding = CardHeaderInnerExtraTextBinding.bind(inflated)
            }

            // Inflate the stub
            visibility = View.VISIBLE
        }
    }

    override fun createPresenter(): CardTasksPresenter {
        return dashboardCard.createPresenter(alarmApplication)
    }

    override fun onCardHeaderOuterButtonClicked() {
        presenter.onHeaderClicked()
    }

    override fun removeCard() {
        notifyCardRemoved()
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun setNumberOfIncompleteTasksText(
        numberIncompleteTasks: Int, numberTasks: Int
    ) {
        // Does nothing if the header stub has not inflated. Once it has, the text is made visible
        // on the first call.
        textStubBinding?.cardHeaderInnerExtraText?.run {
            visibility = View.VISIBLE
            // The two counts go into the format string in this order; for example, 2 incomplete
            // out of 5 tasks passes (2, 5).
            text = resources.getString(R.string.card_tasks_header_text, numberIncompleteTasks, numberTasks)
        }
    }

    override fun updateTaskItemsList(taskAdapterItems: ArrayList<TaskAdapterItem>) {
        tasksRecyclerViewAdapter.taskAdapterItems = taskAdapterItems
    }

    override fun onTaskItemClicked(taskItem: TaskItem) {
        presenter.onTaskItemSelected(taskItem)
    }

    override fun showTaskItemDialog(taskItem: TaskItem) {
        showFragmentDialog(TasksUtils.buildTaskItemDialog(this, taskItem))
    }

    override fun setTaskInProgressMailboxDelegate(
        mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>
    ) {
        activity.fragmentResults =
            AlarmMvpFragment.initMailboxDelegateBundle(mailboxDelegate)
    }

    override fun updateTaskItem(taskAdapterItem: TaskAdapterItem, position: Int?) {
        // The adapter finds the item to replace by itself, because the position argument is not
        // passed on here.
        tasksRecyclerViewAdapter.updateTask(taskAdapterItem)
    }
}
