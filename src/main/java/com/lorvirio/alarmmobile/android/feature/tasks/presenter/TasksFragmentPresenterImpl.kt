/*
 * Drives the full tasks screen. On start it shows cached tasks if its list is empty, then always
 * requests fresh ones. Each response rebuilds the whole list, including completed tasks.
 * Completing a task moves its item to the end and recomputes where the incomplete and completed
 * sections begin. A missing or empty response closes the screen.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

class TasksFragmentPresenterImpl constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : BaseTasksPresenterImpl<TasksFragmentView, TasksClient>(
        application,
        msaManager,
        requestProcessor
), TasksFragmentPresenter {

    override fun onStartCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?) {
        // Only load from cache if list is empty
        if (mTaskAdapterItemsList.isNullOrEmpty()) {
            val taskFeatureInProgress = getTaskFeatureInProgress(delegate)
            // A null or empty cache entry calls finishFragment here, and the refresh and request
            // below still run afterwards.
            handleGetTasksResponse(mAlarmApplication.getCachedResponse(GetTasksResponse::class.java), taskFeatureInProgress)
        }

        // In this class, only handleGetTasksResponse with a non-empty list turns the spinner off.
        view?.setRefreshing(true)
        client?.doGetTasksRequest()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        client?.doGetTasksRequest()
    }

    override fun handleGetTasksResponse(response: GetTasksResponse?, fe: FeatureEnum?) {
        val taskItemsList = response?.taskItemsList

        if (taskItemsList.isNullOrEmpty()) {
            // There are no tasks, so we close off
            view?.finishFragment()
            return
        }

        // Unlike the card, completed tasks are kept, and the section positions split them in the
        // view.
        buildTaskAdapterItemsList(taskItemsList, fe)

        view?.apply {
            setRefreshing(false)
            updateTaskItemsList(mTaskAdapterItemsList)
            updateTaskItemSections()
        }
    }

    override fun handleSetTaskCompletedSuccess(taskAdapterItem: TaskAdapterItem) {
        super.handleSetTaskCompletedSuccess(taskAdapterItem)

        val itemPosition = mTaskAdapterItemsList.indexOf(taskAdapterItem)

        // Move the item to the bottom of the list
        mTaskAdapterItemsList.removeAt(itemPosition)
        mTaskAdapterItemsList.add(taskAdapterItem)

        // Mark the item as no longer in progress
        taskAdapterItem.inProgress = false

        view?.updateTaskItem(taskAdapterItem, itemPosition)
        updateTaskItemSections()
    }

    override fun onBackPressed() {
        view?.apply {
            // The delegate is passed as built, with no null check, unlike the card header.
            returnToDashboard(buildTaskInProgressDelegate())
        }
    }

    private fun updateTaskItemSections() {
        // Section starts are the first incomplete and the first completed item, or -1 if there is none
        val incompleteTaskSectionPosition = mTaskAdapterItemsList.indexOfFirst { !it.taskItem.isCompleted }
        // For A and C incomplete and B completed, this gives 0 and 2.
        val completedTaskSectionPosition = mTaskAdapterItemsList.indexOfFirst { it.taskItem.isCompleted }

        view?.setTaskItemSections(incompleteTaskSectionPosition, completedTaskSectionPosition)
    }
}
