/*
 * Runs dashboard requests by operation id, optionally also passing a type id.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.util

interface DashboardRequestExecutor {
    fun performDashboardRequest(requestOperationId: Int)
    fun performDashboardRequestWithSource(requestOperationId: Int, typeId: Int)
}
