/*
 * Shows the activity-sharing onboarding page, whose skip and turn-on taps go to the presenter; the
 * presenter answers through goToNextPage, requestPermission and startFragment. A flow model read
 * from the fragment arguments carries the user's choice. The turn-on tap marks it accepted,
 * onResume and the permission callback report that flag to the presenter, and the nav controller
 * receives the model when moving on. A permission request goes either through
 * AndroidPermissionDelegate or, when the user was asked before and no rationale can be shown,
 * through a dialog that leads to system settings.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientActivitySharingFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientActivitySharingView, AmbientActivitySharingPresenter>(),
    AmbientActivitySharingView, AmbientOnboardingNavView {

    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    /**
     * Read once and cached, so the turn-on tap mutates the same object that is passed onward; it
     * is null if there are no arguments or no parcelable under that key.
     */
    private val flowModel by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java) }
    }

    private var navController: AmbientOnboardingNavController = AmbientOnboardingNavController()
    /**
     * After the delegate's result, the presenter is told again whether activity was accepted, with
     * false as the default when there is no flow model.
     */
    private val permissionsDelegate = AndroidPermissionDelegate(this) { presenter?.onResume(flowModel?.activityAccept ?: false) }

    override fun createPresenter(): AmbientActivitySharingPresenterImpl {
        return AmbientActivitySharingPresenterImpl(alarmApplication)
    }

    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The super result is discarded; this binding's root is what the fragment shows.
        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.ambient_activity_sharing)
            image.setImageResource(R.drawable.ambient_activity_sharing)
            firstBodyMessage.setText(R.string.ambient_activity_sharing_information)
            skipButton.apply {
                setOnClickListener {presenter?.skipButtonClicked()}
                setText(R.string.ambient_skip)
            }
            continueButton.apply {
                setOnClickListener {
                    // The flag is set before the presenter is notified, so any later onResume
                    // reports true.
                    flowModel?.activityAccept = true
                    presenter?.turnOnButtonClicked()
                }
                setText(R.string.ambient_turn_on)
            }
        }
        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()

        presenter?.onResume(flowModel?.activityAccept ?: false)
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun showBottomNavigationView(): Boolean = false

    override fun handleBackButton(): Boolean = true
    override fun showBackArrow(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding doesn't hold views after they are destroyed; onCreateView makes a
        // new one.
        viewBinding = null
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun onBoardingComplete(fragment: AlarmFragment?) {
        // Uses the default body from AmbientOnboardingNavView, chosen explicitly with super<>.
        super<AmbientOnboardingNavView>.onBoardingComplete(fragment)
    }

    override fun requestPermission(prefKey: String, permission: String?) {
        // Nothing happens when the fragment has no context or the permission is null.
        context?.let { context ->
            val hasRequestedBefore = LocationRequestFragmentHelper.haveRequestedRequiredPermissions(context, prefKey)
            permission?.let {
                // After a prior request with no rationale allowed, the system won't show the
                // prompt again, so the user is sent toward settings instead; code 1012 must match
                // the check in onDialogFinished.
                if (hasRequestedBefore && !shouldShowRequestPermissionRationale(permission)) {
                    showFragmentDialog(
                        DialogFactory.buildGoToPermissionSettingsDialogFragment(
                            this, 1012,
                            R.string.family_circle_enable_activity_permission
                        )
                    )
                } else {
                    permissionsDelegate.requestPermission(permission)
                }
            }
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a positive answer to the settings dialog opens Android settings; other codes and
        // results are ignored.
        if (requestCode == 1012) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                context?.let { context ->
                    context.startActivity(
                        LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context)
                    )
                }
            }
        }
    }

    override fun startFragment(fragment: AlarmFragment) = startNewFragment(fragment, true)

    companion object
}
