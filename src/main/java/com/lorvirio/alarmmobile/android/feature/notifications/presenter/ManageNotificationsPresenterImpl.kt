/*
 * Loads the selected customer's push notification settings and turns the returned subscriptions
 * into ordered sections for the screen. Control runs from onViewCreated or onStart through
 * refreshPage, which asks the client for the settings. The reply comes back in onUpdate, which
 * first passes it to the push manager. refreshNotificationsList then groups the items by state
 * into a LinkedHashMap for the view and clears the swipe spinner. Refreshes go ahead only while
 * the view properties report Play Services as up to date; otherwise the view creation path shows
 * an outdated-services error.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Locale

class ManageNotificationsPresenterImpl(alarmApplication: AlarmApplication,
                                       pushManager: PushNotificationManager)
	: AlarmPresenterImpl<ManageNotificationsView, NotificationSettingsClient>(alarmApplication),
		ManageNotificationsPresenter, AlarmClient.AlarmClientListener {

	/**
	 * Used only in onUpdate, to apply the fetched settings before the list is rebuilt.
	 */
	private val pushNotificationManager: PushNotificationManager = pushManager

	/**
	 * The client is given this presenter, which implements AlarmClientListener, so its responses
	 * and connection failures come back through onUpdate and onNoConnection here.
	 */
	override fun createClient(): NotificationSettingsClient =
		NotificationSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

	override fun onViewCreated() {
		super.onViewCreated()

		// The == true check treats null view properties, or properties that are not
		// NotificationSettingsViewProperties, the same as outdated Play Services, so the error is
		// shown.
		if (viewProperties?.isPlayServicesUpToDate() == true) {
			refreshPage(automaticRefresh = false)
			// The add-notification button is decided only here at view creation, and only when the
			// permission checker passes.
			if (hasSufficientPermissions(AddNotificationPermissionsChecker())) {
				view?.showAddNotificationFab()
			}
		} else {
			view?.showPlayServicesOutdatedError()
		}

	}

	/**
	 * Reloads the settings on every start, with no error path: when Play Services are outdated,
	 * nothing happens here.
	 */
	override fun onStart() {
		super.onStart()

		if (viewProperties?.isPlayServicesUpToDate() == true) {
			refreshPage(automaticRefresh = false)
		}
	}

	override fun <T : BaseResponse> onUpdate(response: T, data: Bundle?) {
		super.onUpdate(response, data)

		// Only the settings response is handled here; any other response type gets just the base
		// class handling.
		if (response is GetPushNotificationSettingsResponse) {
			pushNotificationManager.handleGetPushSettingsResponse(response)
			refreshNotificationsList(response.updatedNotifications, response.isNotificationsUpdated)
		}
	}

	/**
	 * The base class handles the failed request first; the view then shows its offline error.
	 */
	override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
		super.onNoConnection(request)

		view?.showNoConnectionError()
	}

	// ////////////////////////////////////
	// Accessors and modifiers
	// ////////////////////////////////////

	protected val viewProperties: NotificationSettingsViewProperties?
		get() = super.getViewProperties() as? NotificationSettingsViewProperties

	// ////////////////////////////////////
	// Public methods
	// ////////////////////////////////////

	/* (non-Javadoc)
	 * @see com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter#refreshPage()
	 */
	override fun refreshPage(automaticRefresh: Boolean) {
		// Get the notification settings on page refresh or reset.
		if (mAlarmApplication.selectedCustomerId != -1) {
			// Automatic refreshes and null view properties both skip the bar, so only a manual or
			// initial load of an empty list shows it.
			if (!automaticRefresh && viewProperties?.isNotificationSubscriptionAdapterEmpty() == true) {
				// If the notification adapter is empty, then we will show the initial progress bar. Otherwise it is a refresh by the swipe refresh layout.
				view?.showProgressBar(true);
			}

			// Nothing more happens here; the list is rebuilt and the spinner cleared later, when
			// the reply reaches onUpdate.
			client?.sendGetPushNotificationsSettingsRequest(true);
		} else {
			// A customer id of -1 sends no request and shows no progress bar, so the existing list
			// stays as it is.
			BaseLogger.e(
				"invalid customer id: (-1)");
		}
	}

	/* (non-Javadoc)
	 * @see com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter#onClearRefreshing()
	 */
	override fun onClearRefreshing() {
		// Only hides the progress bar; the list contents are left unchanged.
		view?.showProgressBar(false)
	}

	/* (non-Javadoc)
	 * @see com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter#showEditNotificationsPage()
	 */
	override fun showEditNotificationsPage(url: String?) {

		// ADC Logic
		ADCAnalyticsUtils.feature(
			"Push Notifications",
			"Notification Settings",
			"Edit Notification"
		)

		// The analytics event above is recorded even when the URL is null or empty and no page
		// opens.
		if (!url.isNullOrEmpty()) {
			view?.startWebViewEditNotificationFragment(url)
		} else {
			BaseLogger.e("EditUrl received is invalid.")
		}
	}

	// ////////////////////////////////////
	// Private/Protected methods
	// ////////////////////////////////////

	/**
	 * Convert the [NotificationSubscription], [java.util.List] into a [java.util.List]
	 * of [NotificationSubscriptionAdapterItem] for the [NotificationSubscriptionAdapter] and hand off to the [android.app.Fragment]
	 *
	 * @param notificationSubscriptions
	 */
	private fun refreshNotificationsList(notificationSubscriptions: List<NotificationSubscription>?, isUpdated: Boolean) {
		// When the list is null or isUpdated is false, the adapter is left as it is, but the
		// spinner is still cleared after this block.
		if (notificationSubscriptions != null && isUpdated) {
			// Create the individual lists of adapter items so we can sort it.
			val activeNotifications = ArrayList<NotificationSubscriptionAdapterItem>()
			val incompleteNotifications = ArrayList<NotificationSubscriptionAdapterItem>()
			val suggestedNotifications = ArrayList<NotificationSubscriptionAdapterItem>()
			val inactiveNotifications = ArrayList<NotificationSubscriptionAdapterItem>()

			// Convert the list.
			for (notification in notificationSubscriptions) {
				// Each subscription gets its own adapter item, and the checked state mirrors
				// whether the user is subscribed.
				val adapterItem = NotificationSubscriptionAdapterItem(notification)
				adapterItem.isChecked = notification.isSubscribed

				// Add to the appropriate list based on it's state
				when (notification.notificationState) {
					NotificationStateEnum.ACTIVE -> activeNotifications.add(adapterItem)
					NotificationStateEnum.SUGGESTED -> suggestedNotifications.add(adapterItem)
					NotificationStateEnum.INCOMPLETE -> incompleteNotifications.add(adapterItem)
					NotificationStateEnum.INACTIVE -> inactiveNotifications.add(adapterItem)

					else -> {
						// A state outside the four handled ones is logged with its id and name,
						// and that item is left out of every section.
						BaseLogger.e(
							String.format(
								Locale.US,
								"Notification: %d, %s, has unknown state, not showing.",
								notification.notificationId,
								notification.name
							)
						)
					}
				}
			}

			// Create a new list and order that this items will be shown in.
			val sortedNotificationAdapterItems = LinkedHashMap<Int, ArrayList<NotificationSubscriptionAdapterItem>>()
			// LinkedHashMap keeps insertion order, so sections appear as active, inactive, then
			// suggested, and any empty section gets no header at all.
			if (!activeNotifications.isEmpty()) {
				sortedNotificationAdapterItems[ManageNotificationsFragment.ACTIVE_NOTIFICATIONS_SECTION_HEADER] = activeNotifications
			}
			if (!inactiveNotifications.isEmpty()) {
				sortedNotificationAdapterItems[ManageNotificationsFragment.INACTIVE_NOTIFICATIONS_SECTION_HEADER] = inactiveNotifications
			}
			// Example: 2 active, 0 inactive, 1 suggested and 3 incomplete gives two sections. One
			// holds the 2 active items. The other, under the incomplete header, holds 4 items: the
			// suggested one first, then the 3 incomplete ones.
			if (!suggestedNotifications.isEmpty() || !incompleteNotifications.isEmpty()) {
				// add the incomplete notifications to the suggested notifications list to be shown together.
				suggestedNotifications.addAll(incompleteNotifications)
				sortedNotificationAdapterItems[ManageNotificationsFragment.INCOMPLETE_NOTIFICATIONS_SECTION_HEADER] = suggestedNotifications
			}

			// Add the list.
			view?.addNotificationsToAdapter(sortedNotificationAdapterItems)
		}

		// Clear the swipe-to-refresh layout spinner.
		(view as? ManageNotificationsFragment)?.clearRefreshing()
	}

	override fun showPauseNotificationDialog(notification: NotificationSubscription?) {
	}

	/**
	 * Always returns false and changes no subscription.
	 */
	override fun subscribeToNotification(isSubscribed: Boolean, notification: NotificationSubscription): Boolean {
		return false
	}
}
