/*
 * Shows the first intercom enrollment screen, with the selected community name, a button to start
 * enrollment and a cancel button. Get started pushes the enter-your-info screen, and cancel closes
 * this fragment. The presenter is built with the application, a new MultiSystemAccessManager, a
 * RequestProcessor and a dependency provider. The presenter can close the screen through finish
 * and can swap the main content for a progress bar and back.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.IntercomEnrollmentGetStartedBinding
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentGetStartedClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentGetStartedPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentGetStartedView
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentGetStartedPresenterDependencyProvider
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * This fragment calls no presenter methods. The presenter acts only through the view methods
 * below.
 */
class IntercomEnrollmentGetStartedFragment :
    AlarmMvpFragment<IntercomEnrollmentGetStartedClient, IntercomEnrollmentGetStartedView, IntercomEnrollmentGetStartedPresenterImpl>(R.layout.intercom_enrollment_get_started),
    IntercomEnrollmentGetStartedView {

    private val binding by viewBinding(IntercomEnrollmentGetStartedBinding::bind)

    companion object {
        // canonicalName is nullable in Java, so orEmpty keeps the tag a non-null String.
        val INITIAL_ENROLLMENT_FRAGMENT_TAG = IntercomEnrollmentGetStartedFragment::class.java.canonicalName.orEmpty()
        fun newInstance() = IntercomEnrollmentGetStartedFragment()
    }

    override fun createPresenter(): IntercomEnrollmentGetStartedPresenterImpl {
        // The presenter gets its own MultiSystemAccessManager instance, apart from the one made in
        // onViewCreated for the community name.
        return IntercomEnrollmentGetStartedPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            IntercomEnrollmentGetStartedPresenterDependencyProvider()
        )
    }

    override fun getTitleResource(): Int {
        return R.string.intercom_title
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun locksToPortrait(): Boolean {
        return false
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.getStartedButton.setOnClickListener {
            startNewFragment(IntercomEnrollmentEnterYourInfoFragment.newInstance(), true)
        }

        // Black text on a light gray tint sets cancel apart from the get-started button.
        binding.cancelButton.apply {
            setOnClickListener { finishFragment() }
            setTextColor(viewContext.getColor(R.color.black))
            BaseBrandingUtils.setBackgroundTint(this, viewContext.getColor(com.lorvirio.alarmmobile.commonui.R.color.button_gray_light))
        }

        // Read once when the view is created, so the name shown is the selected unit description
        // at that moment.
        val multiSystemAccessManager = MultiSystemAccessManager()
        binding.communityName.setText(multiSystemAccessManager.selectedCustomerUnitDescription)
    }

    /**
     * Lets the presenter close the screen the same way the cancel button does.
     */
    override fun finish() {
        finishFragment()
    }

    /**
     * The content layout is set to GONE rather than hidden, so only the progress bar takes space;
     * hideProgressBar reverses both changes.
     */
    override fun showProgressBar() {
        binding.getStartedConstraintLayout.visibility = View.GONE
        binding.enrollmentDeeplinkProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        binding.getStartedConstraintLayout.visibility = View.VISIBLE
        binding.enrollmentDeeplinkProgressBar.visibility = View.GONE
    }
}
