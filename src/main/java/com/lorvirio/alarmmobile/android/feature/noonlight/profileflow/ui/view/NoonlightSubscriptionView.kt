/*
 * Subscription screen contract; NoonlightSubscriptionResponseHandler fills it through
 * updateSubscriptionInfo, and it also covers loading, stopping a refresh, confirmation dialogs and
 * dashboard navigation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSubscriptionPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoonlightSubscriptionView : AlarmView<NoonlightSubscriptionPresenter> {

	/**
	 * The handler passes only active profiles here, each flagged as manager or not.
	 */
	fun updateSubscriptionInfo(
		activeUsers: Int, allowedSubscriptions: Int, profileModel: List<NoonlightProfileModel>
	)

	fun goToDashboard()
	fun stopRefreshing()
	fun toggleLoadingBar(loading: Boolean)
	fun showConfirmationDialog(titleId: Int, message: String)
}
