/*
 * Hosts the device push-notification settings screen as the view half of an MVP pair: a
 * DeviceNotificationsPresenterImpl is created here, and user actions (toggle touches and checks,
 * row clicks, dialog results, permission results, refreshes) are forwarded to it. The presenter in
 * turn drives the screen through the DeviceNotificationsView overrides, which only flip
 * visibility, enabled state, text and adapter contents. onViewCreated must run before any of these
 * calls, because it assigns the adapter, the slide animation helper and the view properties that
 * those overrides and provideViewProperties read. newInstance picks the system-group subclass when
 * a system group is selected and passes the desired state and back-arrow flags as arguments.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.animation.Animation
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DeviceNotificationsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.DeviceNotificationSubscriptionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.fragment.PushSoundSettingsFragment
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Open so that SystemGroupDeviceNotificationsFragment can override the header, footer, DND channel
 * launch and edit-permission hooks.
 */
open class DeviceNotificationsFragment :
    AlarmMvpFragment<DeviceNotificationSettingsClient, DeviceNotificationsView, DeviceNotificationsPresenter>(
        R.layout.device_notifications_fragment
    ), DeviceNotificationsView {

    /**
     * Bound lazily from the inflated layout, so it is usable only while the fragment has a view;
     * onSaveInstanceState checks for a view before touching it.
     */
    protected val deviceNotificationsFragmentBinding: DeviceNotificationsFragmentBinding by viewBinding(
        DeviceNotificationsFragmentBinding::bind
    )

    private lateinit var notificationSubscriptionAdapter: NotificationSubscriptionAdapter

    private lateinit var enabledPushAnimationHelper: SlideUpDownAnimationHelper

    /**
     * Built in onViewCreated from the activity, context, adapter, push switch and animation
     * helper, and handed to the presenter through provideViewProperties.
     */
    private lateinit var viewProperties: NotificationSettingsViewProperties

    override fun canRefresh() = true

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.menu_push
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // Adds a cog action button with id Menu.FIRST that opens the manage-all-notifications
        // flow, the same presenter call as the footer button.
        initializeMenuGlyphButton(
            menu,
            Menu.FIRST,
            R.string.manage_notifications,
            R.string.manage_notifications,
            GlyphConstants.COG
        ) { presenter.manageAllNotificationsClicked() }
    }

    override fun onRefresh() {
        // Both the swipe gesture and programmatic refresh ask the presenter for the same refresh
        // with the flag set to true.
        presenter.refreshPage(true)
    }

    override fun doRefresh() {
        presenter.refreshPage(true)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return deviceNotificationsFragmentBinding.swipeRefreshView
    }

    override fun clearRefreshing() {
        // The base class stops the spinner first, then the presenter is told so it can update its
        // own refresh state.
        super.clearRefreshing()
        presenter.onClearRefreshing()
    }

    override fun checkForShowBackArrowInArgs(): Boolean {
        return true
    }

    override fun provideViewProperties(): NotificationSettingsViewProperties {
        return viewProperties
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The notification is read from the "extra_args" bundle under "EXTRA_NOTIFICATION", the
        // key showPauseNotificationDialog writes; dialogs built without extra args pass null here,
        // and the presenter separates them by request code.
        presenter.onDialogFinished(
            requestCode,
            resultCode,
            data?.getBundleExtra("extra_args")?.let {
                BundleCompat.getParcelable(it, "EXTRA_NOTIFICATION", NotificationSubscription::class.java)
            }
        )
    }

    override fun createPresenter(): DeviceNotificationsPresenter {
        return DeviceNotificationsPresenterImpl(
            alarmApplication = alarmApplication,
            pushManager = PushNotificationManagerImpl
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created first because the adapter setup, the view properties and the saved-state restore
        // below all use this helper.
        enabledPushAnimationHelper = SlideUpDownAnimationHelper(
            deviceNotificationsFragmentBinding.enabledPushWrapper,
            viewLifecycleOwner
        )

        deviceNotificationsFragmentBinding.pushSoundSettings.setTalkBackActionDescription(
            getString(R.string.notification_accessibility_sounds_action_description)
        )

        val multiSystemAccessManager = MultiSystemAccessManager()
        // The adapter is built inside the permissions-manager scope, and each view holder it
        // creates asks hasNotificationEditPermissions at that moment, so rows reflect the
        // permission state when they are bound to a new holder.
        notificationSubscriptionAdapter = multiSystemAccessManager.execWithPermissionsManager {
            NotificationSubscriptionAdapter(presenter) { parent, clickListener ->
                DeviceNotificationSubscriptionItemViewHolder(
                    parent = parent,
                    context = parent.context,
                    hasNotificationEditPermissions = hasNotificationEditPermissions(),
                    notificationSubscriptionAdapterListener = clickListener
                )
            }
        }

        deviceNotificationsFragmentBinding.notificationSubscriptionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notificationSubscriptionAdapter
            addItemDecoration(ListDividerDecorator(alarmActivity))
            // Nested scrolling is turned off so the list scrolls with its enclosing container
            // rather than separately.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }

        viewProperties = NotificationSettingsViewProperties(
            alarmActivity,
            alarmApplication.context,
            notificationSubscriptionAdapter,
            deviceNotificationsFragmentBinding.pushToggleSwitch,
            enabledPushAnimationHelper
        )

        // One listener serves both the open and close animations; a null animation reports a
        // duration of 0.
        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                presenter.onNotificationAnimationStart(animation?.duration ?: 0L)
            }

            override fun onAnimationEnd(animation: Animation?) {
                presenter.onNotificationAnimationEnd(animation?.duration ?: 0L)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // Do nothing
            }
        }

        enabledPushAnimationHelper.setOpenAnimationListener(animationListener)
        enabledPushAnimationHelper.setCloseAnimationListener(animationListener)

        setupManageNotificationsHeader()
        setupManageNotificationsFooter()

        // Restores the expanded push section after recreation: with duration 0 the helper changes
        // visibility at once instead of animating, and the visibility check avoids toggling a
        // section that is already shown.
        if (savedInstanceState?.getBoolean(IS_ENABLED_PUSH_CONTAINER_VISIBLE_KEY) == true &&
            deviceNotificationsFragmentBinding.enabledPushWrapper.visibility != View.VISIBLE
        ) {
            performEnabledNotificationsAnimations(0.0f) // Show boxes now.
        }

        // Called last so the lateinit fields, including viewProperties, are already assigned when
        // the base class continues its own view setup.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The saved flag is what onViewCreated reads back under the same key to reopen the
        // section.
        if (view != null) {
            // Only track on screen if we have a view
            outState.putBoolean(
                IS_ENABLED_PUSH_CONTAINER_VISIBLE_KEY,
                deviceNotificationsFragmentBinding.enabledPushWrapper.visibility == View.VISIBLE
            )
        }
    }

    // region Views
    open fun setupManageNotificationsFooter() {
        // Subclasses may override this to wire the footer differently or not at all.
        deviceNotificationsFragmentBinding.manageNotifications.setOnClickListener {
            presenter.manageAllNotificationsClicked()
        }
    }

    open fun setupManageNotificationsHeader() {
        // No-op by default
    }

    /**
     * Swaps the settings container for the error text and ends any refresh in progress, which also
     * notifies the presenter through clearRefreshing.
     */
    private fun showError(errorMessage: Int) {
        deviceNotificationsFragmentBinding.pushSettingsContainer.visibility = View.GONE
        deviceNotificationsFragmentBinding.pushSettingsError.visibility = View.VISIBLE
        deviceNotificationsFragmentBinding.pushSettingsError.setText(errorMessage)
        clearRefreshing()
    }

    override fun setOverrideDndHeaderVisibility(isVisible: Boolean) {
        deviceNotificationsFragmentBinding.overrideDndHeader.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setPushSettingsContainerVisibility(isVisible: Boolean) {
        deviceNotificationsFragmentBinding.pushSettingsContainer.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setPushSettingsErrorTextVisibility(isVisible: Boolean) {
        deviceNotificationsFragmentBinding.pushSettingsError.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setPushSettingsToggleVisibility(isVisible: Boolean) {
        deviceNotificationsFragmentBinding.pushNotificationsToggleContainer.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSoundSettingsVisibility(isVisible: Boolean) {
        deviceNotificationsFragmentBinding.pushSoundSettings.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showProgressBar(show: Boolean) {
        deviceNotificationsFragmentBinding.pushSettingsProgressBar.visibility =
            if (show) View.VISIBLE else View.GONE
        // Swipe-to-refresh is disabled while the progress bar shows, so a second refresh cannot
        // start during loading, and is re-enabled when it hides.
        deviceNotificationsFragmentBinding.swipeRefreshView.isEnabled = !show
    }

    override fun performEnabledNotificationsAnimations(duration: Float) {
        enabledPushAnimationHelper.performAnimation(duration) // if duration == 0, toggle visibility change instead of animating
    }
    // endregion

    // region View Interface
    override fun removeNotificationFromAdapter(uid: Long) {
        notificationSubscriptionAdapter.removeNotificationFromAdapter(uid)
    }

    /**
     * Manually finish the ongoing expand collapse animation, resetting the ui to its final values
     */
    override fun finishExpandCollapseAnimation() {
        // Cancels the running slide and then applies a zero-duration pass so the section snaps to
        // its final state; the toggle is re-enabled because it may have been disabled while the
        // animation ran.
        enabledPushAnimationHelper.cancelAndResetLastAnimation()
        enabledPushAnimationHelper.performAnimation(0.0f)
        enableDisablePushSettingsToggle(true)
    }

    override fun enableDisablePullToRefresh(enable: Boolean) {
        deviceNotificationsFragmentBinding.swipeRefreshView.isEnabled = enable
    }

    override fun updateNotificationInAdapter(updatedNotification: NotificationSubscription) {
        notificationSubscriptionAdapter.updateNotificationInAdapter(updatedNotification)
    }

    override fun notifyNotificationSubscriptionDataSetChanged() {
        notificationSubscriptionAdapter.notifyDataSetChanged()
    }

    override fun setNotificationSubscriptionList(
        notificationSubscriptionList: List<NotificationSubscriptionAdapterItem>
    ) {
        notificationSubscriptionAdapter.setNotificationSubscriptionList(notificationSubscriptionList)
        // The adapter is told the whole data set changed after the list is replaced.
        notificationSubscriptionAdapter.notifyDataSetChanged()
    }

    override fun launchSoundSettings() {
        // The true flag is passed to the base fragment-navigation helper, as in
        // launchManageNotificationsFragment.
        startNewFragment(PushSoundSettingsFragment(), true)
    }

    override fun checkPushToggle() {
        // Setting isChecked fires the OnCheckedChangeListener set in
        // setPushSettingsToggleListeners whenever the state actually changes, so the presenter
        // receives a checked-change callback for programmatic changes too.
        deviceNotificationsFragmentBinding.pushToggleSwitch.isChecked = true
        // TalkBack is given the current state and the action a tap would take, here enabled and
        // disable.
        deviceNotificationsFragmentBinding.pushNotificationsToggleContainer.setTalkBackActionDescription(
            getString(R.string.notification_accessibility_enabled),
            getString(R.string.notification_accessibility_disable)
        )
    }

    override fun uncheckPushToggle() {
        deviceNotificationsFragmentBinding.pushToggleSwitch.isChecked = false
        deviceNotificationsFragmentBinding.pushNotificationsToggleContainer.setTalkBackActionDescription(
            getString(R.string.notification_accessibility_disabled),
            getString(R.string.notification_accessibility_enable)
        )
    }

    override fun setSoundSettingsClickListener() {
        deviceNotificationsFragmentBinding.pushSoundSettings.setOnClickListener {
            presenter.soundSettingsClicked()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setPushSettingsToggleListeners() {
        // Returning false leaves the touch unconsumed, so the switch still toggles normally after
        // the presenter is told the change came from a user touch.
        deviceNotificationsFragmentBinding.pushToggleSwitch.setOnTouchListener { _, _ ->
            presenter.pushSettingsToggleTouched()
            false
        }
        deviceNotificationsFragmentBinding.pushToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.pushSettingsToggleCheckedChanged(isChecked)
        }
        deviceNotificationsFragmentBinding.pushNotificationsToggleContainer.setOnClickListener {
            presenter.pushSettingsToggleContainerClicked()
        }
    }

    override fun togglePushSettingsToggle() {
        // Flips the switch, which also triggers the checked-change listener.
        deviceNotificationsFragmentBinding.pushToggleSwitch.toggle()
    }

    override fun enableDisablePushSettingsToggle(enable: Boolean) {
        deviceNotificationsFragmentBinding.pushToggleSwitch.isEnabled = enable
        deviceNotificationsFragmentBinding.pushNotificationsToggleContainer.isEnabled = enable
    }

    override fun enableDisableSoundSettings(enable: Boolean) {
        deviceNotificationsFragmentBinding.pushSoundSettings.isEnabled = enable
    }

    override fun setOverrideDndStatusTextEnabled() {
        deviceNotificationsFragmentBinding.overrideDndStatus.setText(R.string.enabled)
    }

    override fun setOverrideDndStatusTextDisabled() {
        deviceNotificationsFragmentBinding.overrideDndStatus.setText(R.string.disabled)
    }

    override fun setOverrideDndClickListener() {
        deviceNotificationsFragmentBinding.overrideDndSettings.setOnClickListener {
            presenter.overrideDndSettingsClicked()
        }
    }

    override fun showNoConnectionError() {
        showError(R.string.push_settings_error)
    }

    override fun showPlayServicesOutdatedError() {
        showError(R.string.play_services_error_not_available)
    }

    override fun handleArguments() {
        // Defaults to false when there are no arguments or the key is missing.
        presenter.onHandleArguments(arguments?.getBoolean("EXTRA_DESIRED_STATE", false) == true)
    }

    override fun clearArguments() {
        // Clearing the arguments stops the desired state from being applied again on a later pass.
        arguments?.clear()
    }

    override fun showPushEnabledToast() {
        showToastFromBackground(R.string.push_turned_on_message)
    }

    override fun showPushDisabledToast() {
        showToastFromBackground(R.string.push_turned_off_message)
    }

    override fun showPauseNotificationDialog(notification: NotificationSubscription) {
        val extraArgs = Bundle()
        // Stored under the key that onDialogFinished reads, so the presenter gets the same
        // subscription back when the dialog closes.
        extraArgs.putParcelable("EXTRA_NOTIFICATION", notification)

        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 1)
                .message(R.string.push_dialog_one_recipient_required_pause)
                .positiveButton(R.string.push_dialog_pause_notification)
                .negativeButton(R.string.push_dialog_cancel)
                .extraArgs(extraArgs)
                .build()
        )
    }

    override fun showNotificationPausedToast() {
        showToastFromBackground(R.string.notification_paused_toast)
    }

    override fun launchManageNotificationsFragment() {
        startNewFragment(ManageNotificationsFragment(), true)
    }

    override fun showSystemNotificationsDisabledDialog() {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
    }

    override fun launchSystemNotificationSettings() {
        startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(context))
    }

    override fun launchOverrideDndSettings() {
        // The flag is set before either branch, so the view properties record the launch whether
        // the dialog or the channel settings page is shown.
        viewProperties.dndSettingsPageLaunched = true
        // On Samsung devices at version 13 or later, a dialog with request code 3 explains the
        // step first and leaves it to the presenter to open settings; other devices go straight to
        // the channel page.
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true) && BaseVersionUtils.isVersionAtLeast13()) {
            showFragmentDialog(
                AlarmDialogFragmentNew.Builder(this, 3)
                    .title(R.string.override_dnd_subtitle_text)
                    .message(R.string.override_dnd_alert_dialog_body_text)
                    .positiveButton(R.string.override_dnd_alert_dialog_go_to_notifications)
                    .negativeButton(R.string.override_dnd_alert_dialog_cancel)
                    .build()
            )
        } else {
            launchDndNotificationChannelSettings()
        }
    }

    open fun launchDndNotificationChannelSettings() {
        // Opens the system settings for the notification channel whose id
        // NotificationChannelHelper derives from 1 and the context.
        NotificationUtils.launchNotificationChannelSettings(
            NotificationChannelHelper.getNotificationChannelId(
                1,
                this.context
            ),
            this.context
        )
    }

    override fun launchDndNotificationSettings() {
        NotificationUtils.launchNotificationSettings(context)
    }
    // endregion

    override fun showNotificationPermissionRequestDialog() {
        // Request code 1200 ties this request to the branch in onRequestPermissionsResult.
        requestPermissions(
            1200,
            NotificationPermissionHelper.getRequiredPermissions()
        )
    }

    override fun shouldShowRequestNotificationPermissionRationale(): Boolean {
        return NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(alarmActivity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The presenter must implement NotificationPermissionPresenter, because the helper
            // receives it through this cast; any other request code goes to the base class.
            1200 -> {
                NotificationPermissionHelper.onRequestNotificationPermissionResult(
                    permissions,
                    grantResults,
                    this.presenter as NotificationPermissionPresenter
                )
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Checked through the base class with an AddNotificationPermissionsChecker; subclasses can
     * override it, and every new subscription view holder reads it.
     */
    open fun hasNotificationEditPermissions() = hasSufficientPermissions(
        AddNotificationPermissionsChecker()
    )

    companion object {
        private const val IS_ENABLED_PUSH_CONTAINER_VISIBLE_KEY = "is_enabled_push_container_visible"

        @JvmStatic
        fun newInstance(desiredState: Boolean = false, showBackArrow: Boolean = false): DeviceNotificationsFragment {
            // The system-group variant is chosen when a system group is selected at creation time;
            // both share the same argument keys.
            return if (MultiSystemAccessManager().isSystemGroupSelected) {
                SystemGroupDeviceNotificationsFragment()
            } else {
                DeviceNotificationsFragment()
            }.apply {
                arguments = Bundle()
                // "EXTRA_DESIRED_STATE" is read back in handleArguments; "EXTRA_SHOW_BACK_ARROW"
                // goes with checkForShowBackArrowInArgs returning true.
                arguments?.putBoolean("EXTRA_DESIRED_STATE", desiredState)
                arguments?.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
            }
        }
    }
}
