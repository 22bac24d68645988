/*
 * Holds the task list for a GetTasks reply, built either from a plain list or from a dashboard
 * response, and keeps only items whose isSupported() returns true. Equality and hashing compare
 * only that filtered list.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.response

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetTasksResponse(taskItemsList: List<TaskItem> = ArrayList()) : BaseResponse() {
    companion object

    var taskItemsList: List<TaskItem> = ArrayList()
        set(value) {
            // Filter out items that aren't supported
            field = value.filter { it.isSupported() }
        }

    init {
        // Assigning through the property runs its setter, so the constructor argument is filtered
        // too.
        this.taskItemsList = taskItemsList
    }

    /**
     * A null dashboard task list becomes an empty list.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.taskItemsList ?: ArrayList())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GetTasksResponse

        if (taskItemsList != other.taskItemsList) return false

        return true
    }

    override fun hashCode(): Int {
        return taskItemsList.hashCode()
    }
}
