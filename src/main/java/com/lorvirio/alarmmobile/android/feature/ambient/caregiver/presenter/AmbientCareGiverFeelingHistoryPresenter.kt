/*
 * Declares the feeling-history presenter, which has no members of its own and shares the
 * detail-info client type with the detail screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientCareGiverFeelingHistoryPresenter : AlarmPresenter<AmbientCareGiverFeelingHistoryView, AmbientCareGiverDetailInfoClient>
