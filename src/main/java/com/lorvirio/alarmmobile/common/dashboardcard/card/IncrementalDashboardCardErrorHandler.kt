/*
 * Two callbacks: one shows an incremental retry button, one ensures card content is visible.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

interface IncrementalDashboardCardErrorHandler {
    fun showIncrementalRetryButton()
    fun ensureCardContentIsVisible()
}
