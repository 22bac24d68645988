/*
 * Shows one mobile-credential error screen whose title, icon and subtitle are chosen from a
 * CredentialsErrorType passed in the fragment arguments. newInstance stores the type as a
 * Serializable, and onCreateView reads it back, inflates the binding and fills the three views for
 * that type. The single action button calls the wallet presenter. The show and hide methods change
 * that same button's label and visibility through the binding, and do nothing once the view is
 * destroyed. launchFragmentSpecificAction hands the stored type to the parent fragment when that
 * parent implements ErrorOkClickListener, which is how CredentialsFragment learns which error was
 * acknowledged.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsDeviceNotCompatibleBinding
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.commonui.R as commonuiR

/**
 * Bundle key shared by newInstance, which writes the error type, and onCreateView, which reads it
 * back.
 */
private const val CREDENTIAL_ERROR_TYPE_KEY = "CREDENTIAL_ERROR_TYPE_KEY"

class CredentialsErrorFragment: WalletFragment() {

    companion object {
        /**
         * The error type travels as a fragment argument, so it is still available when the
         * platform recreates the fragment and restores its arguments.
         */
        fun newInstance(errorType: CredentialsErrorType): Fragment = CredentialsErrorFragment().apply {
            val args = Bundle()
            args.putSerializable(
                CREDENTIAL_ERROR_TYPE_KEY,
                errorType
            )

            this.arguments = args
        }

    }

    /**
     * Held only between onCreateView and onDestroyView; the button methods below use safe calls,
     * so they become no-ops while it is null.
     */
    private var binding: MobileCredentialsDeviceNotCompatibleBinding? = null

    /**
     * Defaults to DEVICE_NOT_COMPATIBLE so a type exists before onCreateView runs; it is
     * reassigned on every view creation.
     */
    private var errorType: CredentialsErrorType = CredentialsErrorType.DEVICE_NOT_COMPATIBLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Missing arguments and a missing key both fall back to DEVICE_NOT_COMPATIBLE, and
        // BundleCompat gives a typed read of the Serializable.
        errorType = arguments?.let {
            BundleCompat.getSerializable(
                    it,
                    CREDENTIAL_ERROR_TYPE_KEY,
                    CredentialsErrorType::class.java)
        } ?: CredentialsErrorType.DEVICE_NOT_COMPATIBLE

        return MobileCredentialsDeviceNotCompatibleBinding.inflate(inflater, container, false).apply {
            when(errorType) {
                CredentialsErrorType.DEVICE_NOT_COMPATIBLE -> {
                    credentialsTitle.text = getString(R.string.credentials_device_not_compatible)
                    credentialsErrorIcon.setImageResource(R.drawable.icn_access_none)
                    credentialsSubtitle.text = getString(R.string.credentials_device_not_compatible_description)
                }

                // Both authentication failure variants share the expired-link text and warning
                // icon; their difference only reaches the parent through
                // launchFragmentSpecificAction.
                CredentialsErrorType.AUTH_REQUEST_FAILED,
                CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS -> {
                    credentialsTitle.text = getString(R.string.credentials_expired_link_error_title)
                    credentialsErrorIcon.setImageResource(commonuiR.drawable.icn_warning)
                    credentialsSubtitle.text = getString(R.string.credentials_expired_link_error_subtitle)
                }

                CredentialsErrorType.GENERIC -> {
                    credentialsTitle.text = getString(R.string.generic_dialog_error_title)
                    credentialsSubtitle.text = getString(R.string.credentials_generic_error_subtitle)
                    credentialsErrorIcon.setImageResource(commonuiR.drawable.icn_warning)
                }
            }

            credentialsActionButton.setOnClickListener {
                presenter.onActionButtonClicked()
            }

            // The binding is kept so that later presenter calls can relabel, show or hide the
            // action button.
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Visibility is set explicitly because hideActionButton may have set the same button to GONE
     * earlier.
     */
    override fun showLoginButton() {
        binding?.credentialsActionButton?.also {
            it.setText(commonuiR.string.okay)
            it.setVisibility(VISIBLE)
        }
    }

    override fun showNextButton() {
        binding?.credentialsActionButton?.also {
            it.setText(R.string.next)
            it.setVisibility(VISIBLE)
        }
    }

    override fun hideActionButton() {
        binding?.credentialsActionButton?.setVisibility(GONE)
    }

    /**
     * The safe cast means nothing happens when the parent is not an ErrorOkClickListener.
     */
    override fun launchFragmentSpecificAction() {
        (parentFragment as? ErrorOkClickListener)?.handleOkError(errorType)
    }

}
