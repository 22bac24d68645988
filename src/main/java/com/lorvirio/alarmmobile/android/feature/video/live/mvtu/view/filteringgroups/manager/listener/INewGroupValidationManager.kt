/*
 * Declares two callbacks: one receives a NewGroupValidationManager.ValidationData result and the
 * other toggles loading.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.NewGroupValidationManager

interface INewGroupValidationManager {
    fun onValidation(validationData: NewGroupValidationManager.ValidationData)
    fun showLoading(show: Boolean)
}
