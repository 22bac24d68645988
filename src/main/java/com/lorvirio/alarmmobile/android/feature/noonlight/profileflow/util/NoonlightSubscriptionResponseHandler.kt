/*
 * Builds the subscription screen's data from a subscriptions response: keeps only active profiles,
 * marks each as manager by matching login IDs against the cached account status list, and passes
 * the counts and models to the view.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSubscriptionView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.GetNoonlightSubscriptionsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

class NoonlightSubscriptionResponseHandler {

	fun handleSubscriptionResponse(
		alarmApplication: AlarmApplication,
		subscriptionResponse: GetNoonlightSubscriptionsResponse,
		view: NoonlightSubscriptionView
	) {
		//Get the cached account list response for verify the profile is the manager or not
		val cachedSubscriptionResponse =
			alarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
		// Only the first cached account item is used; with no cache or no items, loginId is null.
		val loginId = cachedSubscriptionResponse?.items?.firstOrNull()?.loginId
		//Get the information data
		val activeUsers = subscriptionResponse.activeUsers
		val allowedUsers = subscriptionResponse.allowedSubscriptions
		val profiles = subscriptionResponse.noonlightProfiles
		//Get the active noonlight profiles
		val noonlightProfileInfoModelList = profiles.filter {
			it.status == SafetyButtonAccountStatusEnum.ACTIVE.statusCode
		}.map { noonlightProfileInfo ->
			NoonlightProfileModel(noonlightProfileInfo).apply {
				// A null loginId marks no profile as manager; for example, a cached loginId of 7
				// flags only the active profiles whose loginId is 7.
				isManager = loginId != null && noonlightProfileInfo.loginId == loginId
			}
		}

		// The two counts pass through unchanged, while the list leaves out non-active profiles.
		view.updateSubscriptionInfo(activeUsers, allowedUsers, noonlightProfileInfoModelList)
	}
}
