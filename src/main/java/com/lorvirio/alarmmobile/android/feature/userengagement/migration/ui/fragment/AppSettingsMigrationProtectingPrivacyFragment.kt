/*
 * Shows the protecting-privacy step of the app settings migration flow by reusing the shared user
 * engagement layout and reshaping it for this page. On creation it gives the presenter the flow
 * controller from the fragment arguments. In onViewCreated it hides the feature image and
 * gradient, shows a center image and header, and wires the two buttons to the presenter. The
 * presenter then supplies the body message and button label through showProtectingPrivacyText and
 * advances the flow through goToNextFragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationProtectingPrivacyClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationProtectingPrivacyPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationProtectingPrivacyView
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AppSettingsMigrationProtectingPrivacyFragment : AlarmMvpFragment<AppSettingsMigrationProtectingPrivacyClient, AppSettingsMigrationProtectingPrivacyView, AppSettingsMigrationProtectingPrivacyPresenter>(R.layout.user_engagement_feature_layout), AppSettingsMigrationProtectingPrivacyView {

    /**
     * Binds the shared engagement layout; onViewCreated adapts its views for this page.
     */
    private val fragmentBinding: UserEngagementFeatureLayoutBinding by viewBinding(UserEngagementFeatureLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flow controller reaches the presenter only when arguments exist and contain a
        // parcelable of that type under this key.
        arguments?.let {
            BundleCompat.getParcelable(
                it, "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER", AppSettingsMigrationFlowController::class.java
            )?.let { flowController ->
                presenter.setFlowController(flowController)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(fragmentBinding) {
            resources.apply {
                if (DarkThemeUtils.runIsDarkThemeActive(resources)) {
                    userEngagementGradient.visibility = View.GONE
                }
            }

            // The positive button goes to the presenter's continue handler and the negative one to
            // its deny handler; neither changes the screen directly.
            userEngagementTurnOnButton.setOnClickListener {
                presenter.continueButtonPressed()
            }

            userEngagementNoThanksButton.setOnClickListener {
                presenter.denyPermissionButtonPressed()
            }

            // Because the layout is shared with other engagement screens, this page hides the
            // feature image and gradient and shows the center image and header in their place,
            // whatever the theme.
            userEngagementFeatureImage.visibility = View.GONE
            userEngagementGradient.visibility = View.GONE
            userEngagementCenterImage.visibility = View.VISIBLE
            userEngagementCenterImage.setImageResource(R.drawable.inapp_analytics)
            userEngagementPageHeader.setText(R.string.protecting_privacy)
            userEngagementPageHeader.visibility = View.VISIBLE
            // Sends a focus event from the title and description container, so accessibility
            // services are pointed there once the page is set up.
            userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun createPresenter(): AppSettingsMigrationProtectingPrivacyPresenter {
        return AppSettingsMigrationProtectingPrivacyPresenterImpl(alarmApplication)
    }

    /**
     * Phones are locked to portrait; when isTablet is true this returns false, so tablets are not
     * locked.
     */
    override fun locksToPortrait(): Boolean {
        return !alarmApplication.isTablet
    }

    /**
     * Always reports back presses as not handled by this fragment.
     */
    override fun handleBackButton(): Boolean {
        return false
    }

    /**
     * Calls startNewFragment with true as the second argument, the same way the name-device screen
     * does.
     */
    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * The message goes through StringUtils.fromHtml, so any markup in it is shown as styled text,
     * while the button label is set as plain text.
     */
    override fun showProtectingPrivacyText(privacyScreenMessage: String, privacyScreenButtonLabel: String) {
        with(fragmentBinding) {
            userEngagementTurnOnButton.text = privacyScreenButtonLabel
            userEngagementPageDescription.text = StringUtils.fromHtml(privacyScreenMessage)
        }
    }
}
