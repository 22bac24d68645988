/*
 * Shows all tasks on a full screen, split into incomplete and complete sections, and forwards user
 * actions to TasksFragmentPresenter. A TasksRecyclerViewAdapter holds the task rows. A sectioned
 * adapter wraps it to add the headers, and that wrapper is what the RecyclerView shows. In
 * onStart, a mailbox delegate left in fragmentResults is taken out and passed to the presenter, so
 * each delegate is delivered once. Task dialog results arrive in onDialogFinished and become
 * presenter calls. Navigation goes the other way: the presenter calls back to open other screens,
 * or to return to the dashboard with an optional delegate stored in fragmentResults.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.util.TasksUtils
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksNavigationListener
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import java.util.ArrayList

class TasksFragment :
    AlarmMvpFragment<TasksClient, TasksFragmentView, TasksFragmentPresenter>(),
    TasksFragmentView,
    TasksRecyclerViewAdapter.TaskItemClickListener,
    TasksNavigationListener {

    /**
     * Holds the task rows; list and item updates go here, not to the sectioned wrapper.
     */
    private lateinit var tasksRecyclerViewAdapter: TasksRecyclerViewAdapter
    private lateinit var tasksSectionedRecyclerViewAdapter: SimpleSectionedRecyclerViewAdapter
    private lateinit var tasksRecyclerView: RecyclerView
    private lateinit var tasksSwipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val actionView = inflater.inflate(R.layout.tasks_fragment, container, false)

        tasksRecyclerViewAdapter = TasksRecyclerViewAdapter(this)

        // The wrapper draws the section headers from task_section_header around the rows of the
        // inner adapter.
        tasksSectionedRecyclerViewAdapter = SimpleSectionedRecyclerViewAdapter(
            R.layout.task_section_header, R.id.task_section_header_text,
            tasksRecyclerViewAdapter
        )

        tasksRecyclerView = actionView.findViewById(R.id.tasks_recycler_view)
        tasksRecyclerView.layoutManager = LinearLayoutManager(context)
        // The RecyclerView gets the wrapper, so headers and rows show together.
        tasksRecyclerView.adapter = tasksSectionedRecyclerViewAdapter
        tasksRecyclerView.addItemDecoration(ListDividerDecorator(context))

        tasksSwipeRefreshLayout = actionView.findViewById(R.id.tasks_swipe_refresh_layout)

        return actionView
    }

    override fun onStart() {
        super.onStart()

        // A delegate is only looked up when fragmentResults is set; otherwise the presenter gets
        // null.
        val mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>? = if (fragmentResults != null) {
            getMailboxDelegate(
                fragmentResults, "TASK_FEATURE_IN_PROGRESS"
            )
        } else {
            null
        }

        if (mailboxDelegate != null) {
            // Clearing fragmentResults once a delegate is found keeps a later onStart from
            // delivering it again.
            fragmentResults = null
        }

        presenter.onStartCalled(mailboxDelegate)
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return tasksSwipeRefreshLayout
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // Swipe to refresh is disabled while a refresh is in progress
        if (isRefreshing) {
            // Swipe is disabled while refreshing so the user cannot start a second refresh during
            // the first.
            tasksSwipeRefreshLayout.isEnabled = false
        } else {
            tasksSwipeRefreshLayout.isEnabled = true
            // When the refresh finishes, swipe is turned back on and the refresh indicator is
            // cleared.
            clearRefreshing()
        }
    }

    override fun getTitleResource(): Int {
        return R.string.card_tasks_title
    }

    override fun createPresenter(): TasksFragmentPresenter {
        return TasksFragmentPresenterImpl(alarmApplication)
    }

    override fun updateTaskItemsList(taskAdapterItems: ArrayList<TaskAdapterItem>) {
        tasksRecyclerViewAdapter.taskAdapterItems = taskAdapterItems
    }

    override fun updateTaskItem(taskAdapterItem: TaskAdapterItem, position: Int?) {
        tasksRecyclerViewAdapter.updateTask(taskAdapterItem, position)
    }

    override fun setTaskItemSections(incompleteTaskItemsCount: Int, completeTaskItemsCount: Int) {
        val sections = ArrayList<SimpleSectionedRecyclerViewAdapter.Section>()
        // Each count of zero or more adds a section, so an empty group still gets its header and a
        // negative count leaves it out. For example, (3, 2) gives the incomplete header and then
        // the complete header; (-1, 4) gives only the complete header.
        if (incompleteTaskItemsCount >= 0) {
            sections.add(
                SimpleSectionedRecyclerViewAdapter.Section(
                    incompleteTaskItemsCount, getString(R.string.tasks_incomplete_header)
                )
            )
        }
        if (completeTaskItemsCount >= 0) {
            sections.add(
                SimpleSectionedRecyclerViewAdapter.Section(
                    completeTaskItemsCount, getString(R.string.tasks_complete_header)
                )
            )
        }

        // The new list replaces the sections on the wrapper in the order built above.
        tasksSectionedRecyclerViewAdapter.setSections(sections)
    }

    override fun onTaskItemClicked(taskItem: TaskItem) {
        presenter.onTaskItemSelected(taskItem)
    }

    override fun showTaskItemDialog(taskItem: TaskItem) {
        alarmActivity.showFragmentDialog(TasksUtils.buildTaskItemDialog(this, taskItem))
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, responseIntent: Intent?) {
        super.onDialogFinished(requestCode, resultCode, responseIntent)
        val extras = responseIntent?.extras?.getBundle("extra_args")

        // Only results for request code 10018 with an "extra_args" bundle are handled; all others
        // only reach the superclass.
        if (requestCode == 10018 && extras != null) {
            // fromInt can yield null, and that null is passed on to the presenter unchanged.
            val featureEnum: FeatureEnum? = FeatureEnum.fromInt(
                extras.getInt("EXTRA_FEATURE_ENUM")
            )
            when (resultCode) {
                // The negative button marks the task complete. It logs the Mark_Task_Complete
                // analytics event before telling the presenter.
                BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
                    ADCAnalyticsUtils.feature(
                        "Task_List", "Feature Screen", "Mark_Task_Complete"
                    )
                    presenter.onTaskMarkedCompleted(featureEnum)
                }

                // The positive button logs Complete_Task and asks the presenter to start the
                // task's action, passing this fragment as the navigation listener.
                BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                    ADCAnalyticsUtils.feature(
                        "Task_List", "Feature Screen", "Complete_Task"
                    )
                    presenter.onTaskActionSelected(this, featureEnum)
                }
            }
        }
    }

    override fun launchEmberWebViewFragment(webItem: WebViewItemEnum, contentTitle: String) {
        val fragment = EmberWebViewFragment.newInstance(webItem.value, contentTitle, true)
        startNewFragment(fragment, true)
    }

    override fun launchNotificationsFragment() {
        val fragment = DeviceNotificationsFragment()
        startNewFragment(fragment, true)
    }

    override fun launchScenesFragment() {
        val fragment = ActionSetsFragment.newInstance()
        startNewFragment(fragment, true)
    }

    override fun returnToDashboard(mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>?) {
        if (mailboxDelegate != null) {
            // The delegate is stored before finishing, so the screen that reads fragmentResults
            // next can pick it up; a null delegate leaves fragmentResults unchanged.
            fragmentResults = initMailboxDelegateBundle(mailboxDelegate)
        }
        finishFragment()
    }

    override fun handleBackButton(): Boolean {
        // The back button and the back arrow both go to the presenter and return true, which marks
        // the press as handled so the presenter decides how to leave the screen.
        presenter.onBackPressed()
        return true
    }

    override fun handleBackArrow(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }
}
