/*
 * Screen for editing the phone's device name. newInstance puts the current name in the fragment
 * arguments, and createPresenter reads it back. createPresenter then hands the name, the
 * application and a new MultiSystemAccessManager to the presenter. The presenter drives the view
 * through setDeviceNameText and showToolbarWithCancelButton. User actions flow back the other way:
 * the Save menu item passes the field's text to onSaveClicked, and the toolbar cancel button calls
 * onCloseClicked.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.EditPhoneDeviceNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class UpdatePhoneDeviceNameFragment :
    AlarmMvpFragment<UpdatePhoneDeviceNameClient, UpdatePhoneDeviceNameView, UpdatePhoneDeviceNamePresenter>(
        R.layout.edit_phone_device_name_fragment
    ), UpdatePhoneDeviceNameView {

    /**
     * Binding built with the generated bind function; the save action and setDeviceNameText both
     * reach the name field through it.
     */
    private val editPhoneDeviceNameFragmentBinding by viewBinding(EditPhoneDeviceNameFragmentBinding::bind)

    companion object {
        private const val CURRENT_DEVICE_NAME: String = "CURRENT_DEVICE_NAME"

        // Factory that stores the name in arguments, a Bundle Android keeps when it recreates the
        // fragment, so the name survives recreation.
        fun newInstance(currentDeviceName: String): UpdatePhoneDeviceNameFragment {
            val bundle = Bundle().apply {
                    putString(CURRENT_DEVICE_NAME, currentDeviceName)
            }
            return UpdatePhoneDeviceNameFragment().apply { arguments = bundle }
        }
    }

    override fun createPresenter(): UpdatePhoneDeviceNamePresenter {
        // If the arguments or the key are missing, this falls back to an empty string rather than
        // null.
        val currentDeviceName = arguments?.getString(CURRENT_DEVICE_NAME).orEmpty()
        return UpdatePhoneDeviceNamePresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            currentDeviceName = currentDeviceName
        )
    }

    override fun getTitleResource(): Int = R.string.device_name

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The text is read when Save is tapped, so the latest edit is sent. If the item has no
        // actionView, the safe call leaves Save without a handler.
        addStringMenuItem(menu, getString(R.string.save)).actionView?.setOnClickListener {
            presenter.onSaveClicked(
                editPhoneDeviceNameFragmentBinding.deviceNameEditText.text.toString()
            )
        }

        setActionBarText(titleString)
    }

    override fun showToolbarWithCancelButton() {
        showToolBarCancelButtonWithTitle(true)
        // Cancel only notifies the presenter, which decides how to close.
        toolBarCancelButton.setOnClickListener { presenter.onCloseClicked() }
    }

    override fun setDeviceNameText(currentDeviceName: String) {
        // Replaces whatever the user has typed in the field.
        editPhoneDeviceNameFragmentBinding.deviceNameEditText.setText(currentDeviceName)
    }
}
