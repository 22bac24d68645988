/*
 * Shows the Wi-Fi networks a device being installed can join, in one sectioned list: stored
 * networks, scanned networks, incompatible networks, a manual-setup button, and a loading or
 * information block. The presenter drives the screen through the view methods, and each of those
 * replaces or removes one named section in a single SelectWifiNetworkSectionAdapter. Taps on items
 * go back to the presenter, which then calls the launch methods to push the next fragment or pop
 * the stack. The scroll position is captured in onPause, written to the saved state, and read back
 * in onCreate. It is then applied once, when the presenter calls restoreRecyclerViewPosition.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.SelectWifiNetworkActionSheetParams
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.SelectWifiNetworkPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.SelectWifiNetworkPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet.WifiNetworkCardInfoActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet.WifiNetworkCardInfoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.RecyclerViewPosition
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkRecyclerViewHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.adapter.SelectWifiNetworkSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.SelectWifiNetworkView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

internal class SelectWifiNetworkFragment : BaseInstallationFragmentV2MVP<SelectWifiNetworkPresenter>(),
    SelectWifiNetworkView {

    companion object {

        /**
         * Puts the device into the arguments under "CURRENT_INSTALLING_DEVICE" and calls
         * removePresenterFromCacheIfPresent on every new instance before returning it.
         */
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice
        ): SelectWifiNetworkFragment {
            val fragment = SelectWifiNetworkFragment()
            val args = Bundle()
            args.putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
            fragment.arguments = args
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }

    /**
     * Scroll position waiting to be applied. It is filled in onCreate from saved state,
     * overwritten in each onPause, and set back to null once restoreRecyclerViewPosition has run.
     * Null means there is nothing to restore.
     */
    private var recyclerViewPosition: RecyclerViewPosition? = null

    private val binding: SelectWifiNetworkLayoutBinding by viewBinding(SelectWifiNetworkLayoutBinding::bind)
    /**
     * The safe cast gives null when no layout manager is set or when it is not a
     * LinearLayoutManager. Callers then skip reading or restoring the scroll position.
     */
    private val layoutManage: LinearLayoutManager?
        get() = binding.recyclerView.layoutManager as? LinearLayoutManager
    /**
     * The adapter and the helper are fragment fields, not view fields, so their sections and state
     * outlive onDestroyView. initRecyclerViews attaches the same adapter again when a new view is
     * created.
     */
    private val mainAdapter by lazy { SelectWifiNetworkSectionAdapter() }
    private val recyclerViewHelper by lazy { SelectWifiNetworkRecyclerViewHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, in which case no position is restored. The
        // key matches the one written in onSaveInstanceState.
        this.recyclerViewPosition = BundleUtils.getAndRemoveParcelable(
            savedInstanceState,
            "RECYCLER_VIEW_POSITION"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViews()
        initButton()
    }

    /**
     * A WifiNetworkListItem stored in the fragment results under "RETRY_SAVED_NETWORK_CONNECTION"
     * is taken out and sent straight to the password screen. When there is no such result, nothing
     * happens.
     */
    override fun onStart() {
        super.onStart()
        (BundleUtils.getAndRemoveParcelable(fragmentResults, "RETRY_SAVED_NETWORK_CONNECTION") as WifiNetworkListItem?)
            ?.let { networkItem ->
                startNewFragment(
                    EnterWifiPasswordFragment.newInstance(
                        networkItem,
                        currentlySelectedDevice
                    ),
                    true
                )
            }
    }

    override fun onPause() {
        super.onPause()
        // The position is captured here because onSaveInstanceState runs after onPause and only
        // writes out what this field already holds.
        this.recyclerViewPosition = getRecyclerViewPositionConstraints()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("RECYCLER_VIEW_POSITION", this.recyclerViewPosition)
    }

    /**
     * Records the first visible item's adapter index and its top edge in pixels. For example, item
     * 5 partly scrolled off with top at -40 gives RecyclerViewPosition(5, -40), and a restore
     * calls scrollToPositionWithOffset(5, -40). If no item is visible, the index is
     * RecyclerView.NO_POSITION, findViewByPosition returns null, and the offset falls back to 0.
     */
    private fun getRecyclerViewPositionConstraints(): RecyclerViewPosition? {
        return this.layoutManage?.let { layoutManager ->
            val firstVisibleChildIndex = layoutManager.findFirstVisibleItemPosition()
            val firstVisibleChild =
                layoutManager.findViewByPosition(firstVisibleChildIndex)
            val topOffset = firstVisibleChild?.top ?: 0
            RecyclerViewPosition(firstVisibleChildIndex, topOffset)
        }
    }

    /**
     * Re-creates the section with the single button that opens manual Wi-Fi setup each time the
     * view is created. It replaces any earlier copy because it uses the same section id.
     */
    private fun initButton() {
        mainAdapter.updateSection(
            sectionId = "SECTION_MANUAL_SCREEN_BUTTON",
            items = listOf(
                SelectWifiNetworkSectionItem.Button(
                    titleResId = R.string.wifi_provisioning_manual_button_setup,
                    onClicked = {
                        startNewFragment(
                            ManualWifiSetupFragment.newInstance(
                                currentlySelectedDevice
                            ),
                            true
                        )
                    }
                )
            )
        )
    }

    private fun initRecyclerViews() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = mainAdapter
        // The layoutManage getter and the scroll-position code rely on this LinearLayoutManager.
        // The helper's restoreState is the counterpart of saveState in onDestroyView.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        this.recyclerViewHelper.addDecorations(recyclerView)
        this.recyclerViewHelper.restoreState(recyclerView)
    }

    /**
     * Builds a header whose info icon goes to the presenter, followed by one clickable row per
     * stored credential. Each click passes that row's own item back. An empty list leaves a
     * section with only the header.
     */
    override fun showStoredWifiCredentials(storedWifiCredential: List<WifiNetworkListItem>) {
        mainAdapter.updateSection(
            sectionId = "SECTION_STORED_WIFI_NETWORKS",
            items = buildList {
                add(
                    SelectWifiNetworkSectionItem.Header(
                        titleResId = R.string.wifi_provisioning_stored_wifi_networks_title,
                        action = SelectWifiNetworkSectionItem.Header.Action(
                            actionIconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_info_outline,
                            onClicked = {
                                currentPresenter.onStoredWifiNetworkCardInfoIconClicked()
                            }
                        )
                    )
                )
                storedWifiCredential.forEach { networkItem ->
                    add(
                        SelectWifiNetworkSectionItem.WifiNetworkItem(
                            wifiNetworkListItem = networkItem,
                            onClicked = {
                                currentPresenter.onWifiNetworkItemClicked(networkItem)
                            }
                        )
                    )
                }
            }
        )
    }

    override fun showIncompatibleNetworks(incompatibleWifiNetworks: List<WifiNetworkListItem>) {
        mainAdapter.updateSection(
            sectionId = "SECTION_INCOMPATIBLE_WIFI_NETWORKS",
            items = buildList {
                add(SelectWifiNetworkSectionItem.Header(titleResId = R.string.wifi_provisioning_incompatible_wifi_networks_title))
                add(SelectWifiNetworkSectionItem.InlineAlert(inlineAlertMessage = R.string.wifi_provisioning_incompatible_networks_warning_message))
                // Incompatible rows carry only the network name and have no click handler, so they
                // cannot be selected.
                incompatibleWifiNetworks.forEach {
                    add(SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem(it.wifiName))
                }
            }
        )
    }

    /**
     * The header title is chosen by the presenter. This section id is shared with
     * showNoScannedWifiNetworksFound, so whichever of the two runs last replaces the other's
     * content.
     */
    override fun showScanWifiNetworks(scannedWifiNetworks: List<WifiNetworkListItem>, headerTitle: Int) {
        mainAdapter.updateSection(
            sectionId = "SECTION_SCAN_WIFI_NETWORKS",
            items = buildList {
                add(
                    SelectWifiNetworkSectionItem.Header(
                        titleResId = headerTitle,
                        action = SelectWifiNetworkSectionItem.Header.Action(
                            actionIconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_info_outline,
                            onClicked = {
                                currentPresenter.onScanWifiNetworkCardInfoIconClicked()
                            }
                        )
                    )
                )
                scannedWifiNetworks.forEach { networkItem ->
                    add(
                        SelectWifiNetworkSectionItem.WifiNetworkItem(
                            wifiNetworkListItem = networkItem,
                            onClicked = {
                                currentPresenter.onWifiNetworkItemClicked(networkItem)
                            }
                        )
                    )
                }
            }
        )
    }

    /**
     * Keeps the fixed scan header and its info action, but shows a non-loading information row in
     * place of network rows.
     */
    override fun showNoScannedWifiNetworksFound() {
        mainAdapter.updateSection(
            sectionId = "SECTION_SCAN_WIFI_NETWORKS",
            items = buildList {
                add(
                    SelectWifiNetworkSectionItem.Header(
                        titleResId = R.string.wifi_provisioning_scan_wifi_networks_title,
                        action = SelectWifiNetworkSectionItem.Header.Action(
                            actionIconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_info_outline,
                            onClicked = {
                                currentPresenter.onScanWifiNetworkCardInfoIconClicked()
                            }
                        )
                    )
                )
                add(
                    SelectWifiNetworkSectionItem.Information(
                        showLoading = false,
                        informationTextId = R.string.wifi_provisioning_no_networks_found_description
                    )
                )
            }
        )
    }

    /**
     * The information section shows a spinner while scanning. The three network sections are then
     * removed so results from an earlier scan do not stay on screen. The manual-setup button
     * section is left in place.
     */
    override fun showLoading() {
        mainAdapter.updateSection(
            sectionId = "SECTION_INFORMATION",
            items = buildList {
                add(SelectWifiNetworkSectionItem.Header(titleResId = R.string.wifi_provisioning_scanning_for_networks))
                add(
                    SelectWifiNetworkSectionItem.Information(
                        showLoading = true,
                        informationTextId = R.string.wifi_provisioning_scanning_for_networks_description
                    )
                )
            }
        )
        mainAdapter.removeSection("SECTION_STORED_WIFI_NETWORKS")
        mainAdapter.removeSection("SECTION_SCAN_WIFI_NETWORKS")
        mainAdapter.removeSection("SECTION_INCOMPATIBLE_WIFI_NETWORKS")
    }

    override fun hideLoading() {
        // Removes only the information section; network sections added meanwhile by the show
        // methods stay.
        mainAdapter.removeSection("SECTION_INFORMATION")
    }

    override fun clearRefresh() {
        super.clearRefreshing()
    }

    /**
     * Writes its message into the information section, not the scan section, so a later
     * hideLoading also removes this message. Like showLoading, it clears all three network
     * sections.
     */
    override fun showNoNetworksFound() {
        mainAdapter.updateSection(
            sectionId = "SECTION_INFORMATION",
            items = buildList {
                add(
                    SelectWifiNetworkSectionItem.Header(
                        titleResId = R.string.wifi_provisioning_available_wifi_networks,
                        action = SelectWifiNetworkSectionItem.Header.Action(
                            actionIconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_info_outline,
                            onClicked = {
                                currentPresenter.onScanWifiNetworkCardInfoIconClicked()
                            }
                        )
                    )
                )
                add(
                    SelectWifiNetworkSectionItem.Information(
                        showLoading = false,
                        informationTextId = R.string.wifi_provisioning_no_networks_found_description
                    )
                )
            }
        )
        mainAdapter.removeSection("SECTION_STORED_WIFI_NETWORKS")
        mainAdapter.removeSection("SECTION_SCAN_WIFI_NETWORKS")
        mainAdapter.removeSection("SECTION_INCOMPATIBLE_WIFI_NETWORKS")
    }

    override fun launchConnectingToNetworkScreen(wifiNetworkItem: WifiNetworkListItem) {
        // Pushes the connection screen for the chosen network, with true passed as the second
        // startNewFragment argument, as on the other forward navigations.
        startNewFragment(DeviceNetworkConnectFragment.newInstance(wifiNetworkItem, 1), true)
    }

    /**
     * Any data is stored as fragment results before the stack is popped. Null data leaves the
     * stored results unchanged.
     */
    override fun launchDestinationScreen(destinationScreen: String, data: Bundle?) {
        data?.let { setFragmentResults(it) }
        closeFragment(destinationScreen)
    }

    /**
     * With flags 0, popBackStack pops down to the entry named destinationScreen and leaves that
     * entry on top. A null name pops only the top entry.
     */
    override fun closeFragment(destinationScreen: String?) {
        // Popping the back stack after the state has been saved is not allowed
        if (this.parentFragmentManager.isStateSaved) {
            // The pop is dropped rather than deferred, so a call made after onSaveInstanceState
            // does not navigate at all.
            return
        }
        this.parentFragmentManager.popBackStack(destinationScreen, 0)
    }

    override fun launchEnterWifiPasswordScreen(wifiNetworkItem: WifiNetworkListItem) {
        startNewFragment(
            EnterWifiPasswordFragment.newInstance(
                wifiNetworkItem,
                currentlySelectedDevice
            ),
            true
        )
    }

    /**
     * The saved position is applied at most once. It is cleared even when no layout manager is
     * available, so later calls never jump back to an old spot.
     */
    override fun restoreRecyclerViewPosition() {
        this.recyclerViewPosition?.let {
            this.layoutManage?.scrollToPositionWithOffset(
                it.scrolledPosition, it.scrollOffset
            )
        }
        this.recyclerViewPosition = null
    }

    /**
     * A new factory and a new action-sheet presenter are built on each call. The content of the
     * sheet comes from the params the presenter supplies.
     */
    override fun launchActionSheetWithPrams(actionSheetParams: SelectWifiNetworkActionSheetParams) {
        val factory: ActionSheetFactory<AlarmNoClient> = WifiNetworkCardInfoActionSheetFactory(alarmApplication)
        val actionSheetPresenter = WifiNetworkCardInfoActionSheetPresenter(
            alarmApplication, actionSheetParams
        )
        showFragmentDialog(factory.getActionSheetDialog(actionSheetPresenter))
    }

    /**
     * The back arrow and the hardware back button both ask the presenter, so they always give the
     * same answer.
     */
    private fun shouldHandleBackButton(): Boolean {
        return currentPresenter.shouldHandleBackButton()
    }

    override fun handleBackArrow(): Boolean {
        return shouldHandleBackButton()
    }

    override fun handleBackButton(): Boolean {
        return shouldHandleBackButton()
    }

    override fun onDestroyView() {
        // The helper's state is saved while the RecyclerView still exists. Setting the adapter to
        // null unregisters this RecyclerView from the adapter, which lives on as a fragment field.
        // Both steps use binding before super.onDestroyView runs.
        this.recyclerViewHelper.saveState(binding.recyclerView)
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun getLayoutToInflate(): Int = R.layout.select_wifi_network_layout

    override fun layoutBackgroundColor(): Int {
        return ContextCompat.getColor(requireContext(), com.lorvirio.alarmmobile.commonui.R.color.background_base)
    }

    /**
     * The presenter receives the application and the device that is currently being installed.
     */
    override fun createPresenter() = SelectWifiNetworkPresenterImpl(
        alarmApplication,
        currentlySelectedDevice
    )

    /**
     * The base class uses this SwipeRefreshLayout for pull-to-refresh, which canRefresh always
     * enables. clearRefresh stops its indicator through clearRefreshing.
     */
    override fun getRefreshableView(): SwipeRefreshLayout = binding.swipeToRefreshLayout

    override fun canRefresh(): Boolean = true
}
