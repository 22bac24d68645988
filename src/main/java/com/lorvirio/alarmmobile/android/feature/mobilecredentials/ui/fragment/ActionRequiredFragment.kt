/*
 * Shows a screen asking the user to turn on NFC, Bluetooth or location, or to grant the matching
 * permission, before credentials can be used. newInstance stores an ActionRequiredType in the
 * arguments, and onCreateView reads it back after inflating the binding. setupActionRequiredViews
 * then picks the texts, icon and enable-button listener and applies them through setViewResources.
 * For the enable cases, clicks go to the presenter, while enableNfcClicked, enableBluetoothClicked
 * and enableLocationClicked open the system settings screens. The action button also goes to the
 * presenter, which uses showNextButton, showLoginButton, hideActionButton, launchLogin and
 * launchWelcomeLetter. The binding only exists between onCreateView and onDestroyView, so every
 * use of it is null-safe.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CredentialsActionRequiredBinding
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.io.Serializable

class ActionRequiredFragment : AlarmMvpFragment<AlarmNoClient, ActionRequiredView, ActionRequiredPresenter>(), ActionRequiredView {

    companion object {
        /**
         * The type is saved under "ACTION_REQUIRED_KEY", and onCreateView reads the same key, so
         * the two strings must stay identical.
         */
        fun newInstance(actionRequiredType: ActionRequiredType): Fragment =
            ActionRequiredFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ACTION_REQUIRED_KEY", actionRequiredType)
                }
            }
    }

    private var binding: CredentialsActionRequiredBinding? = null
    /**
     * This is registered as a property initializer so that registration happens before the
     * fragment is created, as the Activity Result API requires. The callback does nothing with the
     * grant map.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CredentialsActionRequiredBinding.inflate(inflater, container, false)
        arguments?.let {
            // The value is read as a plain Serializable and then checked with `is`. If the
            // argument is missing or of another type, no branch matches and the views keep their
            // layout defaults.
            when (val actionRequiredType = BundleCompat.getSerializable(it, "ACTION_REQUIRED_KEY", Serializable::class.java)) {
                is ActionRequiredType -> {
                    setupActionRequiredViews(actionRequiredType)
                }
            }
        }
        return binding?.root
    }

    private fun setupActionRequiredViews(actionRequiredType: ActionRequiredType) {
        when (actionRequiredType) {
            ActionRequiredType.ENABLE_NFC -> setViewResources(
                R.string.credentials_enable_nfc,
                R.string.credentials_nfc_access,
                R.string.credentials_allow_access_nfc,
                icon = R.drawable.icn_nfc
            ) { presenter.onEnableNfcClicked() }

            ActionRequiredType.ENABLE_BLUETOOTH -> setBluetoothResources { presenter.onEnableBluetoothClicked() }
            // The screen is set up and the system permission prompt is launched at once. The
            // enable button opens the app's settings page so the user can grant the permission
            // there. Both steps only run if the root view has a context.
            ActionRequiredType.REQUEST_BLUETOOTH_PERMISSION -> {
                binding?.root?.context?.let { context ->
                    setBluetoothResources { startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context)) }
                    requestBluetoothPermission()
                }
            }
            ActionRequiredType.BLUETOOTH_PERMISSION_NOT_GRANTED -> {
                binding?.root?.context?.let { context ->
                    setBluetoothResources { startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context)) }
                }
            }
            ActionRequiredType.ENABLE_LOCATION -> setLocationResources { presenter.onEnableLocationClicked() }
            ActionRequiredType.REQUEST_LOCATION_PERMISSION -> {
                // No listener is set and the enable button is made INVISIBLE, which keeps its
                // space in the layout, because the system location prompt is shown right away.
                setLocationResources(null)
                binding?.enableButton?.visibility = View.INVISIBLE
                requestLocationPermission()
            }
            ActionRequiredType.LOCATION_PERMISSION_NOT_GRANTED -> {
                binding?.root?.context?.let { context ->
                    setLocationResources { startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context)) }
                }
            }
        }
    }

    private fun setLocationResources(listener: (View.OnClickListener)?) {
        setViewResources(
            R.string.credentials_enable_location,
            R.string.credentials_location_access,
            R.string.credentials_allow_access_location,
            icon = R.drawable.icn_location,
            listener = listener
        )
    }

    private fun setBluetoothResources(listener: (View.OnClickListener)?) {
        setViewResources(
            R.string.credentials_enable_bluetooth,
            R.string.credentials_bt_access,
            R.string.credentials_allow_access_bt,
            icon = R.drawable.ic_bluetooth_white,
            listener = listener
        )
    }

    /**
     * The text and subtitle IDs are turned into strings with getString, and the title ID is passed
     * straight to setText. The action button is wired to the presenter in every case, whatever the
     * type.
     */
    private fun setViewResources(text: Int, title: Int, subtitle: Int, icon: Int, listener: (View.OnClickListener)? = null) {
        binding?.let {
            it.enableButton.apply {
                setText(getString(text))
                setOnClickListener(listener)
            }
            it.accessTitle.setText(title)
            it.accessSubtitle.setText(getString(subtitle))
            it.iconActionRequired.setImageResource(icon)
            it.actionButton.setOnClickListener {
                presenter.onActionButtonClicked()
            }
        }
    }

    private fun requestLocationPermission() {
        // This uses the older request-code API, not requestPermissionLauncher, so any result goes
        // to onRequestPermissionsResult with this code.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 64560)
    }

    private fun requestBluetoothPermission() {
        requestPermissionLauncher.launch(arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT))
    }

    override fun enableNfcClicked() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    override fun enableBluetoothClicked() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun enableLocationClicked() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the current task, so pressing back after login
     * doesn't return here. The extra tells LoginActivity that the request came from credentials.
     */
    override fun launchLogin() {
        val intent: Intent = Intent(context, LoginActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
            }

        startActivity(intent)
        activity?.finish()
    }

    /**
     * This is the same as launchLogin, plus EXTRA_ACCOUNT_SETUP set to true.
     */
    override fun launchWelcomeLetter() {
        val intent = Intent(context, LoginActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
                putExtra("EXTRA_ACCOUNT_SETUP", true)
            }
        startActivity(intent)
        activity?.finish()
    }

    override fun createPresenter(): ActionRequiredPresenter {
        return ActionRequiredPresenterImpl(alarmApplication)
    }

    override fun getTitleResource() = R.string.wallet_title

    override fun getMenuTitleResource() = R.string.menu_wallet

    /**
     * The view is gone but the fragment may live on. Clearing the binding turns later view
     * callbacks into no-ops instead of touching dead views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showNextButton() {
        binding?.actionButton?.visibility = View.VISIBLE
        binding?.actionButton?.setText(R.string.next)
    }

    override fun showLoginButton() {
        binding?.actionButton?.setText(R.string.login_button_login)
        binding?.actionButton?.visibility = View.VISIBLE
    }

    /**
     * GONE removes the button from the layout, unlike the INVISIBLE used for the enable button.
     */
    override fun hideActionButton() {
        binding?.actionButton?.visibility = View.GONE
    }
}
