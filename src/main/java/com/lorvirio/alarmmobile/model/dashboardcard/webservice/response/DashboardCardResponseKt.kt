/*
 * Gives every BaseResponse a dashboard-card check, which is false unless the response implements
 * DashboardCardResponse.
 */
@file:JvmName("DashboardCardResponseKt")

package com.lorvirio.alarmmobile.model.dashboardcard.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

fun BaseResponse.hasDashboardCardData(): Boolean = (this as? DashboardCardResponse)?.hasDashboardCardData() ?: false
