/*
 * Client calls for fetching the task list and for marking one feature's task completed.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.client

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface TasksClient : AlarmClient {

    fun doGetTasksRequest()

    fun doSetTaskCompletedRequest(feature: FeatureEnum)
}
