/*
 * Shows the privacy step of the ambient onboarding flow, reusing the two-button layout but
 * inflating it by hand and moving the image below the title. The title, image and no-thanks label
 * are fixed here, while the body message and continue label come from the presenter through
 * updateMessageAndButton. The accept and deny taps go to the presenter, which is built with an
 * analytics preferences adapter. When goToNextPage is called, the shared nav controller either
 * opens the next flow fragment or ends onboarding, using the flow model from the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientProtectingPrivacyFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientProtectingPrivacyView, AmbientProtectingPrivacyPresenter>(),
    AmbientProtectingPrivacyView,
    AmbientOnboardingNavView {

    companion object {}

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, updateMessageAndButton
     * does nothing.
     */
    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    private val navController = AmbientOnboardingNavController()

    /**
     * Same argument lookup as in the microphone step; null when the entry is absent, which makes
     * the nav controller finish onboarding.
     */
    private val flowModel by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass view is discarded; only the binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val layoutBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        viewBinding = layoutBinding
        layoutBinding?.run {
            title.setText(R.string.protecting_privacy)
            image.setImageResource(R.drawable.inapp_analytics)
            // The button text is not set here; it stays whatever the layout defines until
            // updateMessageAndButton supplies a label.
            continueButton.setOnClickListener {
                presenter.onAcceptButtonClicked()
            }
            skipButton.run {
                setText(R.string.user_engagement_migration_no_thanks)
                setOnClickListener {
                    presenter.onDenyButtonClicked()
                }
            }
            // The image's parent is assumed to be a ConstraintLayout, and the cast throws if it is
            // not. Cloning the current constraints and then connecting the image's top to the
            // title's bottom places the image below the title while keeping the other constraints.
            image.parent.apply {
                val constraintLayout = this as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                constraintSet.connect(R.id.image, ConstraintSet.TOP, R.id.title, ConstraintSet.BOTTOM)
                constraintSet.applyTo(constraintLayout)
            }
            (image.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                ScreenUtils.dpToPixels(32f)
        }
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views from a destroyed hierarchy are not held or updated later.
        viewBinding = null
    }

    override fun createPresenter(): AmbientProtectingPrivacyPresenterImpl {
        return AmbientProtectingPrivacyPresenterImpl(
            application = getAlarmApplication(),
            firebaseAnalyticsPreferencesAdapter = FirebaseAnalyticsPreferencesAdapter(
                getAlarmApplication().context
            )
        )
    }

    /**
     * Both strings are passed in by the caller and set directly with no resource lookup; the call
     * is ignored when no view exists.
     */
    override fun updateMessageAndButton(screenMessage: String, buttonLabel: String) {
        viewBinding?.run {
            firstBodyMessage.text = screenMessage
            continueButton.text = buttonLabel
        }
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(
            flowModel = flowModel,
            view = this
        )
    }

    /**
     * Called by the nav controller only when a next fragment exists and onboarding is not marked
     * complete.
     */
    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun handleBackButton(): Boolean {
        // Disable back button
        return true
    }

    /**
     * No back arrow, matching the back press that handleBackButton consumes.
     */
    override fun showBackArrow(): Boolean {
        return false
    }

    override fun showBottomNavigationView() = false
}
