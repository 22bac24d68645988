/*
 * Shows a bottom sheet for sharing router Wi-Fi, with a list of the primary and guest networks and
 * a QR-code view for the chosen one. The caller's arguments carry the network list, request code
 * and listener tag. getCustomView reads those arguments to decide whether to open a QR code at
 * once or show the two-row list. Picking a row adds a QR fragment to the child back stack and
 * records which one is shown in the arguments. The close button and system back both go through
 * handleBackButtonClicked, which either dismisses the sheet or pops back to the list.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiShareNetworkContainerBinding
import com.lorvirio.alarmmobile.android.databinding.WifiShareNetworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.util.getHeight
import com.lorvirio.alarmmobile.android.util.second
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.LazyThreadSafetyMode

/**
 * Share wifi bottom sheet dialog, it displays wifi networks and QR code
 */
class WifiQRCodeBottomSheetDialog : AlarmBottomSheetDialogFragment() {
    companion object {
        /**
         * Generate new instance of WifiQRCodeBottomSheetDialog
         * @param listener [DialogListener]
         * @param requestCode [Int] request code
         * @param networks [ArrayList] list of [IQRouterWifiNetworkItem]
         */
        fun newInstance(
            listener: DialogListener,
            requestCode: Int,
            networks: ArrayList<IQRouterWifiNetworkItem>
        ): WifiQRCodeBottomSheetDialog =
            WifiQRCodeBottomSheetDialog().apply {
                // The arguments bundle is the dialog's only persistent state; launchFragment later
                // adds FRAGMENT_LAUNCHED to it so the shown QR view can be restored.
                arguments = Bundle().apply {
                    putString("TARGET_FRAGMENT", listener.listenerTag)
                    putParcelableArrayList("NETWORKS_LIST", networks)
                    putInt("REQUEST_CODE", requestCode)
                }
            }
    }

    private lateinit var networkList: ArrayList<IQRouterWifiNetworkItem>
    /**
     * Inflated once on first access; NONE skips synchronization, so the binding must only be
     * touched from the main thread.
     */
    private val binding: WifiShareNetworkContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        WifiShareNetworkContainerBinding.inflate(layoutInflater)
    }

    /**
     * Method to be defined by children
     * @return [View]
     */
    override fun getCustomView(): View {
        // With no arguments at all the sheet falls back to the network list, and networkList stays
        // uninitialized.
        arguments?.let { bundle ->
            networkList = BundleCompat.getParcelableArrayList(
                bundle,
                "NETWORKS_LIST",
                IQRouterWifiNetworkItem::class.java
            ) ?: arrayListOf()
            // Request code 200 opens the primary network QR code directly
            if (bundle.getInt("REQUEST_CODE") == 200) {
                // In this mode the close button dismisses the whole sheet, while system back still
                // goes through handleBackButtonClicked and returns to the list.
                binding.closeButton.setOnClickListener { dismiss() }
                launchPrimaryQr()
                updateNav(resources.getText(R.string.iq_router_primary), drawable.icn_close)
            } else {
                // getInt returns 0 when FRAGMENT_LAUNCHED was never stored, which lands in the
                // else branch and shows the list.
                setupView(bundle.getInt("FRAGMENT_LAUNCHED"))
            }
        } ?: setChoicesView()

        return binding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Sizes the sheet to 90% of the activity height, for example 2000 px gives 1800 px;
        // without an attached activity the height becomes 0.
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = ((activity?.getHeight() ?: 0).times(0.9)).toInt()
            it.layoutParams = layoutParams
        }
    }

    /**
     * Method to save instance of fragment
     * @param outState [Bundle] in which bundle is saved
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the arguments, including any FRAGMENT_LAUNCHED value, into the saved state.
        outState.putAll(arguments)
        super.onSaveInstanceState(outState)
    }

    /**
     * Listener tag
     * @return [String] listener tag
     */
    override fun getTargetFragmentTag(): String? = arguments?.getString("TARGET_FRAGMENT")

    /**
     * get request code
     * @return [Int] request code
     */
    override fun getRequestCode(): Int = arguments?.getInt("REQUEST_CODE") ?: 0

    /**
     * Fills both network rows and makes the list visible; the close button then behaves like back.
     */
    private fun setChoicesView() {
        binding.wifiGroups.also {
            setupPrimaryNetwork(it)
            setupGuestNetwork(it)
            it.root.visibility = View.VISIBLE
        }.also {
            binding.closeButton.setOnClickListener { handleBackButtonClicked() }
        }
    }

    private fun setupView(fragmentLaunchedId: Int?) {
        // 2001: guest QR code was shown, 2002: primary QR code was shown
        when (fragmentLaunchedId) {
            2001 -> {
                launchGuestQr()
            }
            2002 -> launchPrimaryQr()
            else -> {
                setChoicesView()
            }
        }
        // Set after either branch, so a restored QR view and the list both close through the back
        // handling.
        binding.closeButton.setOnClickListener { handleBackButtonClicked() }
    }

    private fun launchPrimaryQr() {
        val navTitle = resources.getText(R.string.iq_router_primary)
        // Kotlin's first() throws on an empty list, so at least one network must be present; the
        // primary network is taken from index 0.
        launchFragment(2002, networkList.first())
        updateNav(navTitle)
    }

    private fun launchGuestQr() {
        val navTitle = resources.getText(R.string.iq_router_guest)
        // Takes the guest network from the list's second position, so the list needs a second
        // entry.
        launchFragment(2001, networkList.second())
        updateNav(navTitle)
    }

    private fun launchFragment(fragmentLaunched: Int, item: IQRouterWifiNetworkItem) {
        // Hides the list so only the QR fragment container shows.
        binding.wifiGroups.root.visibility = View.GONE
        childFragmentManager.let {
            // Adds a fragment only when the container is empty, so a QR fragment that is already
            // shown is not stacked a second time.
            if (it.findFragmentById(binding.fragmentContainer.id) == null) {
                val fragment = QRCodeFragment.newInstance(fragmentLaunched, item)
                val tag = fragment.javaClass.name
                it.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        com.lorvirio.alarmmobile.commonui.R.anim.exit_to_right
                    )
                    add(binding.fragmentContainer.id, fragment, tag)
                    // The back-stack entry is what handleBackButtonClicked counts to tell a QR
                    // view from the list.
                    addToBackStack(tag)
                    commit()
                }
            }
        }
        // Records 2001 or 2002 in the arguments; onSaveInstanceState saves it and setupView reads
        // it back.
        arguments?.putInt("FRAGMENT_LAUNCHED", fragmentLaunched)
    }

    /**
     * Sets the title and the left icon, a back arrow by default, and tints the icon with black_80
     * so it matches the theme.
     */
    private fun updateNav(navTitle: CharSequence, navBackDrawable: Int = drawable.icn_toolbar_arrow_back) = with(binding) {
        shareWifiTitle.text = navTitle
        closeButton.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), navBackDrawable)
        )
        BaseBrandingUtils.setImageViewTint(
            closeButton,
            ContextCompat.getColor(requireContext(), color.black_80)
        )
    }

    /**
     * Method to set style and dismiss behavior
     * @return [Dialog]
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        object : BottomSheetDialog(requireContext(), theme) {
            // Routes the system back gesture through the same handling as the close button instead
            // of simply cancelling the dialog.
            override fun onBackPressed() {
                handleBackButtonClicked()
            }
        }

    private fun handleBackButtonClicked() {
        // A count of 0 means the list is showing, so back dismisses the sheet.
        when (childFragmentManager.backStackEntryCount) {
            0 -> dismiss()
            else -> {
                updateNav(resources.getText(R.string.iq_router_share_wifi), drawable.icn_close)
                // Pops every entry, not just the top one, so the sheet always returns straight to
                // the list.
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                setChoicesView()
            }
        }
    }

    /**
     * Sets up the primary row with a secure-Wi-Fi icon tinted purple; tapping it opens the primary
     * network's QR code.
     */
    private fun setupPrimaryNetwork(binding: WifiShareNetworkLayoutBinding) = with(binding) {
        primaryWifi.apply {
            title.text = resources.getText(R.string.iq_router_primary)
            description.text = resources.getString(R.string.iq_router_primary_network_text)
            image.let {
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icn_wifi_secure
                    )
                )
                BaseBrandingUtils.setImageViewTint(
                    it,
                    ContextCompat.getColor(requireContext(), R.color.action_icon_purple)
                )
            }
            root.setOnClickListener {
                launchPrimaryQr()
            }
            // Uses the description text as the row's accessibility label.
            root.contentDescription = resources.getString(R.string.iq_router_primary_network_text)
        }
    }

    /**
     * Sets up the guest row with a plain Wi-Fi icon tinted blue; tapping it opens the guest
     * network's QR code.
     */
    private fun setupGuestNetwork(binding: WifiShareNetworkLayoutBinding) = with(binding) {
        guestWifi.apply {
            title.text = resources.getText(R.string.iq_router_guest)
            description.text = resources.getString(R.string.iq_router_guest_network_text)
            image.let {
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icn_wifi
                    )
                )
                BaseBrandingUtils.setImageViewTint(
                    it,
                    ContextCompat.getColor(requireContext(), R.color.blue)
                )
            }
            root.setOnClickListener {
                launchGuestQr()
            }
            // Uses the guest description text as the row's accessibility label.
            root.contentDescription = resources.getString(R.string.iq_router_guest_network_text)
        }
    }
}
