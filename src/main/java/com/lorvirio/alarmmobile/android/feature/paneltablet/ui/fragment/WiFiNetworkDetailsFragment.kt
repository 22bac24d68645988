/*
 * Shows the details of one Wi-Fi network as a list and tells its caller whether that network
 * should be forgotten. newInstance stores the WiFiNetworkProperties in the arguments.
 * createPresenter hands them, with the localized row labels, to the presenter, which sends rows
 * back through updateNetworkDetails and the title through updateToolbarTitle. Between onStart and
 * onStop a default-network callback passes link address changes to the presenter. Leaving by the
 * back arrow or by the forget action sets a result under RESULT_KEY_WIFI_DETAILS and closes the
 * fragment.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiNetworkDetailsBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkDetailsStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkDetailsAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class WiFiNetworkDetailsFragment : AlarmMvpFragment<AlarmNoClient, WiFiNetworkDetailsView, WiFiNetworkDetailsPresenter>(), WiFiNetworkDetailsView {

	/**
	 * Created once for each fragment instance, so it outlives view recreation and keeps its last
	 * items; onViewCreated attaches it to each new RecyclerView.
	 */
	private val detailsRecyclerViewAdapter = WiFiNetworkDetailsAdapter()

	private var connectivityManager: ConnectivityManager? = null

	private var viewBinding: FragmentWifiNetworkDetailsBinding? = null

	override fun getTitleString(): String = ""
	override fun hasTitle(): Boolean = true
	override fun showBackArrow(): Boolean = true

	override fun createPresenter(): WiFiNetworkDetailsPresenterImpl {
		// The properties are null if the fragment was built without the newInstance arguments; the
		// key must match the one newInstance writes.
		return WiFiNetworkDetailsPresenterImpl(
			alarmApplication,
			MultiSystemAccessManager(),
			RequestProcessor(),
			arguments?.let { BundleCompat.getParcelable(it, "EXTRA_WIFI_NETWORK_DETAILS", WiFiNetworkProperties::class.java) },
			WiFiNetworkDetailsStrings(
				getString(R.string.wifi_network_details_label_network_speed),
				getString(R.string.camera_installations_security),
				getString(R.string.skybell_wifi_ip_address_hint),
				getString(R.string.wifi_network_details_label_ipv6_address),
				getString(R.string.wifi_network_details_label_mac_address),
				getString(R.string.wifi_network_details_label_gateway),
				getString(R.string.wifi_network_details_label_dns)
			)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Stays null when the fragment has no context, and then onStart and onStop skip the
		// network callback entirely.
		connectivityManager = context?.getSystemService(ConnectivityManager::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewBinding = FragmentWifiNetworkDetailsBinding.inflate(inflater, container, false)
		return viewBinding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewBinding?.detailsRecyclerView?.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = detailsRecyclerViewAdapter
		}
	}

	override fun onStart() {
		super.onStart()
		BaseLogger.d("registerNetworkCallback")
		// Registered here and removed in onStop, so link changes reach the presenter only while
		// the fragment is started.
		connectivityManager?.registerDefaultNetworkCallback(networkCallback)
	}

	override fun onStop() {
		super.onStop()
		if (connectivityManager != null) {
            BaseLogger.d("unregisterNetworkCallback")
            // Guarded by the same non-null manager that registered in onStart, because
            // unregistering a callback that was never registered throws IllegalArgumentException.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
		}
	}

	override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_wifi_network_details, menu)

		val forgetNetworkMenuItem = menu.findItem(R.id.menuForget)
		forgetNetworkMenuItem?.setOnMenuItemClickListener {
			presenter.onClickToolbarActionForget()
			true
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	override fun updateNetworkDetails(presentableProperties: List<Any>) {
		// Posting runs the update on the RecyclerView's UI thread, because onLinkPropertiesChanged
		// calls the presenter from a ConnectivityManager thread; once onDestroyView clears the
		// binding, later calls do nothing.
		viewBinding?.detailsRecyclerView?.post {
			detailsRecyclerViewAdapter.items = presentableProperties
			detailsRecyclerViewAdapter.notifyDataSetChanged()
		}
	}

	//region AlarmFragment Overrides
	override fun handleBackArrow(): Boolean {
		// Result code 0: view closed without action
		val resultBundle = Bundle().apply {
			putInt("RESULT_KEY_WIFI_DETAILS", 0)
		}
		setFragmentResults(resultBundle)
		finishFragment()

		return true
	}
	//endregion

	//region WiFiNetworkDetailsView Interface Overrides
	override fun closeViewAndForgetNetwork(ssid: String) {
		// Result code 1865: forget the given network
		val resultBundle = Bundle().apply {
			putInt("RESULT_KEY_WIFI_DETAILS", 1865)
			// Only this result carries EXTRA_WIFI_SSID; the back-arrow result sets the code alone.
			putString("EXTRA_WIFI_SSID", ssid)
		}
		setFragmentResults(resultBundle)
		finishFragment()
	}

	/**
	 * Does nothing when the hosting activity is not a WiFiConfigurationBaseView; otherwise the
	 * name is formatted into the title string resource.
	 */
	override fun updateToolbarTitle(title: String) {
		(activity as? WiFiConfigurationBaseView)?.updateToolbarTitle(getString(R.string.wifi_network_details_fragment_title, title))
	}
	// endregion

	private val networkCallback = object : ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) {
			BaseLogger.pd("The default network is now: $network")
		}

		override fun onLost(network: Network) {
			BaseLogger.pd("The application no longer has a default network. The last default network was $network")
		}

		override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
			BaseLogger.pd("The default network changed capabilities: $networkCapabilities")
		}

		override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
			BaseLogger.pd("The default network changed link properties: $linkProperties")
			// This is the only callback that reaches the presenter; it passes the full current
			// address list rather than only the addresses that changed.
			presenter.onUpdateLinkAddresses(linkProperties.linkAddresses)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Cleared so the destroyed view hierarchy is not kept alive; updateNetworkDetails then
		// sees null and skips the list update.
		viewBinding = null
	}

	companion object {
		fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties): WiFiNetworkDetailsFragment {
			val fragment = WiFiNetworkDetailsFragment()
			val args = Bundle()
			args.putParcelable("EXTRA_WIFI_NETWORK_DETAILS", wiFiNetworkProperties)
			fragment.arguments = args
			return fragment
		}
	}

}
