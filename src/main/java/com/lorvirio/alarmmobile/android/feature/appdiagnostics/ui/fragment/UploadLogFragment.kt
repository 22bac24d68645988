/*
 * Shows the diagnostics log upload screen and serves as the view side of its presenter.
 * createPresenter hands the presenter the application, a new MultiSystemAccessManager and the two
 * result messages, already turned into text from string resources. onViewCreated sends each tap on
 * the send button to the presenter. The remaining overrides let the presenter show or hide the
 * description, the PII notice, the send button and the progress bar, or leave the screen.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UploadLogFragmentBinding
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.client.UploadLogClient
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter.UploadLogPresenter
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter.UploadLogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.view.UploadLogView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class UploadLogFragment : AlarmMvpFragment<UploadLogClient, UploadLogView, UploadLogPresenter>(
    R.layout.upload_log_fragment
),
    UploadLogView {
    /**
     * Every view method below reaches its widgets through this binding, so they are meant to run
     * only once the layout passed to the constructor has been inflated.
     */
    private val uploadLogFragmentBinding by viewBinding { UploadLogFragmentBinding.bind(it) }

    override fun createPresenter(): UploadLogPresenter {
        return UploadLogPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            getString(R.string.log_successfully_sent_text),
            getString(R.string.log_upload_failed_text)
        )
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.menu_app_diagnostics
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached after super.onViewCreated, so the base fragment finishes its
        // own view setup before taps can reach the presenter.
        uploadLogFragmentBinding.sendLogButton.setOnClickListener {
            presenter.sendButtonClicked()
        }
    }

    /**
     * The inactive and active descriptions share one TextView, and this call and
     * showFeatureActiveText only swap its text, so the last one called wins and hideDescText hides
     * either.
     */
    override fun showFeatureInactiveText() {
        uploadLogFragmentBinding.logUploadFeatureDescTextview.visibility = View.VISIBLE
        uploadLogFragmentBinding.logUploadFeatureDescTextview.text = getString(R.string.log_upload_inactive_desc)
    }

    /**
     * Only visibility changes here, so the PII notice shows whatever text the layout gives it.
     */
    override fun showPiiIncludedText() {
        uploadLogFragmentBinding.logUploadFeaturePiiTextview.visibility = View.VISIBLE
    }

    override fun showFeatureActiveText() {
        uploadLogFragmentBinding.logUploadFeatureDescTextview.visibility = View.VISIBLE
        uploadLogFragmentBinding.logUploadFeatureDescTextview.text = getString(R.string.log_upload_active_desc)
    }

    override fun hideDescText() {
        uploadLogFragmentBinding.logUploadFeatureDescTextview.visibility = View.GONE
    }

    override fun hidePiiIncludedText() {
        uploadLogFragmentBinding.logUploadFeaturePiiTextview.visibility = View.GONE
    }

    override fun showSendButton() {
        uploadLogFragmentBinding.sendLogButton.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        uploadLogFragmentBinding.uploadLogLoadingProgressBar.visibility = View.GONE
    }

    override fun showProgressBar() {
        uploadLogFragmentBinding.uploadLogLoadingProgressBar.visibility = View.VISIBLE
    }

    override fun hideSendButton() {
        uploadLogFragmentBinding.sendLogButton.visibility = View.GONE
    }

    /**
     * popBackStack only queues the pop on the parent manager, so the screen is removed after this
     * call returns and not during it.
     */
    override fun returnToPreviousScreen() {
        parentFragmentManager.popBackStack()
    }
}
