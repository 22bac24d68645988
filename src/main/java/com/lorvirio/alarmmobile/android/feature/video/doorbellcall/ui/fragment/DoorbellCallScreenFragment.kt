/*
 * Hosts the doorbell call screen. It wires the accept and reject buttons to the presenter, shows
 * the device name, and carries out the keyguard dismissal that the presenter asks for. The
 * DoorbellCallData given to newInstance is stored in the fragment arguments and read back when the
 * presenter is created, so both places must use the same bundle key.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.fragment

import android.app.Activity
import android.app.KeyguardManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallScreenFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.DoorbellCallIntentFactory
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.presenter.DoorbellCallPresenter
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.presenter.DoorbellCallPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.view.DoorbellCallView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DoorbellCallScreenFragment :
    AlarmMvpFragment<AlarmNoClient, DoorbellCallView, DoorbellCallPresenter>(R.layout.doorbell_call_screen_fragment),
    DoorbellCallView {

    /**
     * Throws IllegalStateException with "DoorbellCallData not provided" if the fragment has no
     * arguments or no parcelable under that key. For example, this happens when it is built with
     * the plain constructor instead of newInstance.
     */
    override fun createPresenter(): DoorbellCallPresenterImpl {
        return DoorbellCallPresenterImpl(
            getAlarmApplication(),
            MultiSystemAccessManager(),
            RequestProcessor(),
            checkNotNull(
                arguments?.let { BundleCompat.getParcelable(it, "DoorbellCallData", DoorbellCallData::class.java) }
            ) { "DoorbellCallData not provided" },
            DoorbellCallIntentFactory(),
        )
    }

    /**
     * Only onDismissSucceeded is overridden, so only a successful dismissal is forwarded. If the
     * user cancels or the dismissal fails, nothing reaches the presenter and the call screen stays
     * open.
     */
    override fun requestDismissKeyguard() {
        val keyguardManager = context?.let { ContextCompat.getSystemService(it, KeyguardManager::class.java) }
        if (keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(
                requireActivity(),
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        onKeyguardDismissed()
                    }
                }
            )
        } else {
            // When there is no context or KeyguardManager, the dismissal step is skipped and the
            // call is accepted at once.
            presenter?.onKeyguardDismissed()
        }
    }

    private val viewBinding: DoorbellCallScreenFragmentBinding by viewBinding(DoorbellCallScreenFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on accept may first come back through requestDismissKeyguard before the accept
        // broadcast is actually sent.
        viewBinding.acceptButton.setOnClickListener { presenter.onCallAccepted() }
        viewBinding.rejectButton.setOnClickListener { presenter.onCallDeclined() }
    }

    override fun setDeviceName(name: String) {
        viewBinding.callerName.text = name
    }

    override fun finish() {
        // Closes the whole hosting activity, not only this fragment. It does nothing when the
        // fragment is detached.
        activity?.finish()
    }

    /**
     * Called from the keyguard callback object, and forwards to the presenter when one is present.
     */
    private fun onKeyguardDismissed() {
        presenter?.onKeyguardDismissed()
    }

    companion object {

        fun newInstance(data: DoorbellCallData): DoorbellCallScreenFragment {
            val fragment = DoorbellCallScreenFragment()
            // This key must match the one read back in createPresenter.
            fragment.arguments = bundleOf("DoorbellCallData" to data)
            return fragment
        }

    }
}
