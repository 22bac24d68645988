/*
 * Runs the Wi-Fi network selection screen as a passive MVP view. The fragment passes clicks,
 * lifecycle events and permission answers to its presenter, and the presenter drives what is shown
 * through the WiFiConfigurationView methods. On each resume, a pending result from the connect or
 * details screen is handled first, and a network scan starts only when no result is pending. The
 * binding and list adapter exist only from onCreateView/onViewCreated until onDestroyView, so
 * every view update goes through null-safe calls and does nothing once the view is gone. Opening
 * the connect and details screens is handed to the host activity when it implements
 * WiFiConfigurationBaseView.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiConfigurationBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.AlarmWifiManagerApi27
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConfigurationStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.WiFiConfigurationActivity
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkAdapter
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.util.animateShortFadeIn
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class WiFiConfigurationFragment :
    AlarmMvpFragment<AlarmNoClient, WiFiConfigurationView, WiFiConfigurationPresenter>(),
    WiFiConfigurationView, View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every view method reads it with ?. so
     * a presenter callback that arrives after the view is destroyed changes nothing.
     */
    private var viewBinding: FragmentWifiConfigurationBinding? = null
    /**
     * Created in onViewCreated and dropped in onDestroyView together with the binding; it holds
     * the list last pushed by the presenter.
     */
    private var wiFiNetworkAdapter: WiFiNetworkAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the presenter whether the host is WiFiConfigurationActivity; this is set in
        // onCreate, before onResume triggers the first scan.
        presenter.setIsInitialWiFiConfiguration(activity is WiFiConfigurationActivity)
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentWifiConfigurationBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.apply {
            wifiRecyclerView.apply {
                layoutManager = LinearLayoutManager(viewContext)
                // Row taps reach the presenter through the lambda, and the fragment itself is also
                // handed over as a View.OnClickListener (see onClick).
                wiFiNetworkAdapter = WiFiNetworkAdapter({ item -> onClickNetworkItem(item) }, this@WiFiConfigurationFragment)
                adapter = wiFiNetworkAdapter
            }

            btnContinue.setOnClickListener {
                presenter.onClickContinueButton()
            }

            errorLayout.btnRetry.setOnClickListener {
                // The permission state is read at click time rather than cached, so a grant made
                // since the last scan is picked up.
                presenter.onClickRetryButton(hasFineLocationPermissionGranted())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Start with searching for the networks only if there's no other new action to do on results.
        if (!checkForFragmentResults()) {
            presenter.scanForNetworks(hasFineLocationPermissionGranted())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references after super.onDestroyView makes later presenter calls fall
        // through the ?. chains instead of touching a dead view.
        viewBinding = null
        wiFiNetworkAdapter = null
    }

    /**
     * Returns true when a result from the connect or details screen was handled, which makes
     * onResume skip the automatic scan. The connect key is checked first, so if both keys are
     * present only the connect result is handled on this pass. Results are not cleared here; that
     * happens only when the presenter calls clearWiFiConfigurationFragmentResults.
     */
    private fun checkForFragmentResults(): Boolean {
        this.fragmentResults.let { bundle ->
            when {
                bundle?.containsKey("RESULT_KEY_WIFI_CONNECT") == true -> {
                    handleWifiConnectCase(bundle, this)
                    return true
                }
                bundle?.containsKey("RESULT_KEY_WIFI_DETAILS") == true -> {
                    handleWifiDetailsCase(bundle, this)
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    override fun hasTitle(): Boolean {
        return presenter.showToolbarTitle()
    }

    override fun getTitleString(): String {
        return getString(R.string.menu_panel_tablet_settings_wifi)
    }

    /**
     * Returns the presenter's answer, so the presenter decides whether this screen consumes the
     * back press.
     */
    override fun handleBackButton(): Boolean {
        return presenter.shouldHandleBackButton()
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return viewBinding?.swipeToRefreshLayout as SwipeRefreshLayout
    }

    override fun shouldSendAnalyticsStartTimeEventFeatureScreenRefresh(): Boolean {
        return false
    }

    /**
     * Any click delivered to this listener, whatever view it came from, is treated as the
     * add-network action.
     */
    override fun onClick(v: View?) {
        presenter.onClickAddNetwork()
    }

    override fun showHeaders() {
        viewBinding?.apply {
            titleText.visibility = View.VISIBLE
            titleSecondaryText.visibility = View.VISIBLE
        }
    }

    override fun hideHeaders() {
        viewBinding?.apply {
            titleText.visibility = View.GONE
            titleSecondaryText.visibility = View.GONE
        }
    }

    override fun updateHeadersText(primary: String, secondary: String) {
        viewBinding?.apply {
            titleText.text = primary
            titleSecondaryText.text = secondary
        }
    }

    override fun showWiFiNetworkList() {
        viewBinding?.wifiRecyclerView?.visibility = View.VISIBLE
    }

    override fun hideWiFiNetworkList() {
        viewBinding?.wifiRecyclerView?.visibility = View.GONE
    }

    /**
     * Returns early when the button is already visible, so repeated calls do not replay the
     * fade-in; otherwise it is made visible and then faded in.
     */
    override fun showContinueButton() {
        viewBinding?.btnContinue?.apply {
            if (visibility == View.VISIBLE) return
            setVisibilityVisibleOrInvisible(true)
            animateShortFadeIn()
        }
    }

    /**
     * Hidden through the same helper that showContinueButton uses, but without any animation.
     */
    override fun hideContinueButton() {
        viewBinding?.btnContinue?.let { button ->
            button.setVisibilityVisibleOrInvisible(false)
        }
    }

    /**
     * The texts are set before the included error layout becomes visible; the list and headers are
     * left as they are.
     */
    override fun showErrorView(primary: String, secondary: String) {
        viewBinding?.errorLayout?.apply {
            errorPrimaryText.text = primary
            errorSecondaryText.text = secondary
            root.visibility = View.VISIBLE
        }
    }

    override fun hideErrorView() {
        viewBinding?.errorLayout?.root?.visibility = View.GONE
    }

    /**
     * Checked fresh on every call, so each scan or forget request carries the current grant state.
     */
    fun hasFineLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            viewContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code 2011 must match the check in onRequestPermissionsResult; if only one of them is
     * changed, a grant no longer restarts scanning.
     */
    override fun requestFineLocationPermission() {
        requestPermissions(
            2011,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    /**
     * Replaces the whole list and redraws every row because no per-item diff is computed; the lint
     * suppression covers that notifyDataSetChanged call.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateWiFiNetworkList(list: List<WiFiNetworkPresentable>) {
        wiFiNetworkAdapter?.apply {
            items = list
            notifyDataSetChanged()
        }
    }

    override fun clearSwipeToRefreshView() {
        clearRefreshing()
    }

    /**
     * Copies the current items into a mutable list, puts the new presentable at position, assigns
     * the copy back and redraws only that row. For example, with three items, position 1 replaces
     * just the middle row. A position outside 0 until items.size makes the list assignment throw
     * IndexOutOfBoundsException.
     */
    override fun updateWiFiNetworkItem(position: Int, presentable: WiFiNetworkPresentable) {
        wiFiNetworkAdapter?.apply {
            items = items.toMutableList().also { it[position] = presentable }
            notifyItemChanged(position)
        }
    }

    override fun closeWiFiConfigurationActivity() {
        alarmActivity.finish()
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        // Only a host activity that implements WiFiConfigurationBaseView can open the connect
        // screen; under any other host the call does nothing.
        if (activity is WiFiConfigurationBaseView) (activity as WiFiConfigurationBaseView).apply {
            launchWiFiConnectView(wiFiNetworkProperties)
        }
    }

    /**
     * Same delegation as launchWiFiConnectView: any host that is not a WiFiConfigurationBaseView
     * ignores the request.
     */
    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        if (activity is WiFiConfigurationBaseView) (activity as WiFiConfigurationBaseView).apply {
            launchWiFiNetworkDetailsView(wiFiNetworkProperties)
        }
    }

    override fun clearWiFiConfigurationFragmentResults() {
        clearFragmentResults()
    }

    private fun onClickNetworkItem(presentable: WiFiNetworkItemPresentable) {
        presenter.onClickWiFiNetworkItemPresentable(presentable)
    }

    /**
     * Dependencies are built here, and the localized text for each screen state is resolved once.
     * The strings are passed by position, so their order must follow the WiFiConfigurationStrings
     * constructor parameters, and some of them use the same resource.
     */
    override fun createPresenter(): WiFiConfigurationPresenterImpl {
        return WiFiConfigurationPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            AlarmWifiManagerApi27(viewContext),
            WiFiConfigurationStrings(
                getString(R.string.wifi_config_title_activity),
                getString(R.string.wifi_config_title_secondary_searching),
                getString(R.string.wifi_config_title_activity),
                getString(R.string.wifi_config_title_secondary_select),
                getString(R.string.wifi_config_title_activity),
                getString(R.string.wifi_config_title_secondary_connecting),
                getString(R.string.wifi_config_title_primary_connected),
                getString(R.string.wifi_config_title_secondary_connected_to_network),
                getString(R.string.wifi_config_error_unable_to_find_network),
                getString(R.string.wifi_config_error_disconnected_secondary),
                getString(R.string.wifi_config_error_disconnected),
                getString(R.string.wifi_config_error_disconnected_secondary),
                getString(R.string.wifi_config_error_connected_no_internet),
                getString(R.string.wifi_config_error_connected_no_internet_secondary),
                getString(R.string.wifi_config_error_unable_to_connect_to_network),
                getString(R.string.wifi_config_error_unable_to_connect_to_network_secondary)
            )
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 2011 with fine location granted restarts the scan; a denial or any
        // other request code goes to the base class.
        when {
            requestCode == 2011 &&
                isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                // The location permission was just granted, so we should now continue searching for networks.
                presenter.scanForNetworks(true)
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, but the fragment still carries an arguments object from
         * the moment it is created.
         */
        fun newInstance(): WiFiConfigurationFragment {
            val args = Bundle()
            val fragment = WiFiConfigurationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A value of 0 reports cancellation to the presenter. A value of 1923 reads the
     * WiFiNetworkProperties parcelable and asks the presenter to connect to it. Any other value,
     * or 1923 without the parcelable, does nothing, but checkForFragmentResults still returns
     * true, so no scan starts on that resume.
     */
    private fun handleWifiConnectCase(
        bundle: Bundle,
        fragment: WiFiConfigurationFragment
    ) {
        when (bundle.getInt("RESULT_KEY_WIFI_CONNECT")) {
            0 -> {
                fragment.presenter.onResultCanceled()
            }
            1923 -> {
                val wiFiNetworkProperties = BundleCompat.getParcelable(
                    bundle,
                    "EXTRA_WIFI_NETWORK_PROPERTIES",
                    WiFiNetworkProperties::class.java
                )
                wiFiNetworkProperties?.let { fragment.presenter.connectToNetwork(it) }
            }
        }
    }

    /**
     * A value of 0 reports cancellation. A value of 1865 reads the SSID string and asks the
     * presenter to forget that network, passing the current permission state along. A missing SSID
     * or any other value does nothing, and the automatic scan is still skipped for that resume.
     */
    private fun handleWifiDetailsCase(
        bundle: Bundle,
        fragment: WiFiConfigurationFragment
    ) {
        when (bundle.getInt("RESULT_KEY_WIFI_DETAILS")) {
            0 -> {
                fragment.presenter.onResultCanceled()
            }
            1865 -> {
                val ssid =
                    bundle.getString("EXTRA_WIFI_SSID")
                ssid?.let {
                    fragment.presenter.onResultForgetNetwork(it, fragment.hasFineLocationPermissionGranted())
                }
            }
        }
    }
}
