/*
 * Drives the dashboard tasks card from the cached tasks response. shouldRefreshCard compares the
 * cached response with the last one seen. doRefreshCalled renders that stored response.
 * handleGetTasksResponse keeps only incomplete tasks, shows at most three and removes the card
 * when none are left. lastResponse is the state these calls share, and it is cleared when the view
 * is created.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

class CardTasksPresenterImpl constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : BaseTasksPresenterImpl<CardTasksView, TasksClient>(application, msaManager, requestProcessor), CardTasksPresenter {

    /**
     * Last response rendered or compared; null means nothing has been seen since the view was
     * created.
     */
    private var lastResponse: GetTasksResponse? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing it makes the next shouldRefreshCard return true for any cached response, so a
        // recreated view is drawn.
        lastResponse = null
    }

    override fun shouldRefreshCard(): Boolean {
        // With no cached response there is nothing to draw, so no refresh is asked for.
        val newResponse = mAlarmApplication.getCachedResponse(GetTasksResponse::class.java) ?: return false

        if (lastResponse == null) {
            lastResponse = newResponse
            return true
        }

        // Compared with equals, so an equal new response skips the redraw, but the stored response
        // is still replaced.
        val shouldRefresh = lastResponse != newResponse
        lastResponse = newResponse

        return shouldRefresh
    }

    override fun doRefreshCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?) {
        // Re-renders the stored response rather than reading the cache again, with the feature in
        // progress taken from the delegate.
        handleGetTasksResponse(lastResponse, getTaskFeatureInProgress(delegate))
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun handleGetTasksResponse(response: GetTasksResponse?, fe: FeatureEnum?) {
        lastResponse = response

        val taskItemsList = response?.taskItemsList

        if (taskItemsList.isNullOrEmpty()) {
            view?.removeCard()
            return
        }

        // Remove completed tasks from the tasks list
        val filteredTaskItemsList = ArrayList<TaskItem>().apply {
            taskItemsList.forEach { if (it.isCompleted.not()) add(it) }
        }

        // Get only the first three tasks in the tasks list
        val trimmedTaskItemsList = filteredTaskItemsList.take(CARD_VISIBLE_TASKS)

        buildTaskAdapterItemsList(trimmedTaskItemsList, fe)

        // The full incomplete count is passed, not the trimmed one: five tasks with one completed
        // give four, of which three are shown.
        updateView(filteredTaskItemsList.size)
    }

    override fun handleSetTaskCompletedSuccess(taskAdapterItem: TaskAdapterItem) {
        super.handleSetTaskCompletedSuccess(taskAdapterItem)
        // Redraws the card from the stored response after the base class has handled the
        // completion.
        doRefreshCalled(null)
    }

    override fun onHeaderClicked() {
        val delegate = buildTaskInProgressDelegate()

        // A header click hands a delegate to the view only when one was built.
        if (delegate != null) {
            view?.setTaskInProgressMailboxDelegate(delegate)
        }
    }

    private fun updateView(numberOfIncompleteTasks: Int) {
        // This is checked after building, so the card is also removed when the filtered tasks
        // yield no adapter items.
        if (mTaskAdapterItemsList.isEmpty()) {
            view?.removeCard()
            return
        }

        view?.apply {
            updateTaskItemsList(mTaskAdapterItemsList)
            setNumberOfIncompleteTasksText(mTaskAdapterItemsList.size, numberOfIncompleteTasks);
        }
    }

    companion object {
        private const val CARD_VISIBLE_TASKS = 3
    }
}
