/*
 * Ties the business-hour presenter contract to BusinessHourView, with AlarmNoClient as its client
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.presenter

import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface BusinessHourPresenter : AlarmPresenter<BusinessHourView, AlarmNoClient>
