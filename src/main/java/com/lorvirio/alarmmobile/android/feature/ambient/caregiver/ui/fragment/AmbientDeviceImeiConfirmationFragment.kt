/*
 * Shows a device IMEI passed in through the fragment arguments, and its next button opens the
 * caregiver login-info step with that same IMEI. newInstance stores the value under a bundle key
 * that onCreateView reads back, so the two key strings must stay identical. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientDeviceImeiConfirmationFragmentBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientDeviceImeiConfirmationFragment : AlarmFragment() {
    companion object {
        fun newInstance(imeiNumber: String): AmbientDeviceImeiConfirmationFragment {
            return AmbientDeviceImeiConfirmationFragment().apply {
                val args = Bundle()
                // If this key differs from the one read in onCreateView, the screen shows an empty
                // IMEI.
                args.putString("mpers_device_imei_number", imeiNumber)
                arguments = args
            }
        }
    }

    private var viewBinding: AmbientDeviceImeiConfirmationFragmentBinding? = null

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.ambient_new_profile

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientDeviceImeiConfirmationFragmentBinding.inflate(inflater, container, false)

        // Missing arguments or a missing key fall back to an empty string, so both the field and
        // the next step get "" rather than null.
        val enteredIme = arguments?.getString("mpers_device_imei_number") ?: ""
        viewBinding!!.imeiNumber.setText(enteredIme)

        // The IMEI forwarded is the argument value captured here, not whatever text the field
        // holds when the button is tapped.
        viewBinding!!.nextButton.setOnClickListener { startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstanceImei(enteredIme), true) }

        return viewBinding!!.root
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        toolBarCancelButton.setOnClickListener {
            hideKeyboard()
            finishFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; the !! reads above rely on onCreateView having
        // set the binding first.
        viewBinding = null
    }

    override fun showHistory(): Boolean = false

}
