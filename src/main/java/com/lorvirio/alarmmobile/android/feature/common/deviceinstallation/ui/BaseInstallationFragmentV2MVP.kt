/*
 * Base fragment for the steps of a device installation flow. It hosts a progress-bar layout,
 * inflates each subclass's screen into its container, and forwards lifecycle and toolbar events to
 * the presenter. onCreate reads the selected device from the arguments before super.onCreate, then
 * casts the presenter and, when the bar is shown, reports the move to this screen. onResume
 * refreshes the bar and onDestroy reports leaving. Subclasses supply the layout and may turn off
 * the bar or the menu item, or change the background color.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.ProgressBarInstallationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.DummySelectedDevice
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

abstract class BaseInstallationFragmentV2MVP<P : BaseInstallationPresenterV2>
    : AlarmMvpFragment<AlarmClient, BaseInstallationViewV2, BaseInstallationPresenterV2>(R.layout.progress_bar_installation_layout),
    BaseInstallationViewV2 {

    protected lateinit var currentlySelectedDevice: CurrentlySelectedDevice

    /**
     * The same object as presenter, cast to the subclass type P so subclasses can call their own
     * presenter methods.
     */
    protected lateinit var currentPresenter: P

    private val binding by viewBinding(ProgressBarInstallationLayoutBinding::bind)

    private var closeIconMenuItem: MenuItem? = null

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Falls back to a DummySelectedDevice when there are no arguments or no parcelable under
     * CURRENTLY_SELECTED_DEVICE_KEY, so the lateinit field is always assigned.
     */
    private fun initializeCurrentInstallingDevice() {
        currentlySelectedDevice = arguments?.let {
            BundleCompat.getParcelable(it, CURRENTLY_SELECTED_DEVICE_KEY, CurrentlySelectedDevice::class.java)
        } ?: DummySelectedDevice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The selected device is set up before super.onCreate runs
        initializeCurrentInstallingDevice()
        super.onCreate(savedInstanceState)
        // The cast is unchecked because of erasure, so a presenter of the wrong type fails only
        // later, where P's members are used.
        @Suppress("UNCHECKED_CAST")
        currentPresenter = presenter as P
        // Screens without the progress bar skip progress reporting and bottom-nav tracking;
        // onResume and onDestroy apply the same check.
        if (!showProgressBar()) {
            return
        }

        // A missing SHOULD_UPDATE_PROGRESS key counts as true, so progress advances unless the
        // caller passed false.
        val shouldUpdateProgress = if (arguments?.containsKey(SHOULD_UPDATE_PROGRESS) == true) {
            BundleUtils.getAndRemoveBoolean(arguments, SHOULD_UPDATE_PROGRESS)
        } else {
            true
        }

        // Passes whether this is a recreation (savedInstanceState is non-null), the dynamic-layout
        // flag, and the SKIP_INSTALLATION_SCREENS_BY count, which defaults to 0.
        presenter.movedToNextScreen(
            shouldUpdateProgress, savedInstanceState != null,
            isLayoutAddedDynamically,
            BundleUtils.getAndRemoveInt(arguments, SKIP_INSTALLATION_SCREENS_BY, 0)
        )

        presenter.setSelectedBottomNavMenuItemId(BottomNavMenuItemTracker.currentBottomNavMenuItem)
    }

    protected open val isLayoutAddedDynamically: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(layoutBackgroundColor())
        inflateLayout()
    }

    override fun onResume() {
        super.onResume()
        if (!showProgressBar()) return
        // The bar is updated only if the presenter accepts its progress information as valid.
        presenter.withValidProgressBarInformation { updateProgressBar() }
    }

    private fun inflateLayout() {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space; the subclass layout
        // is then attached straight into viewContainer.
        binding.installationProgress.visibility = if (showProgressBar()) View.VISIBLE else View.GONE
        layoutInflater.inflate(getLayoutToInflate(), binding.viewContainer, true)
    }

    private fun updateProgressBar() {
        binding.installationProgress.progress = presenter.calculateInstallationProgress()
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        if (hasMenuItem()) {
            presenter.addMenuItem(menu)
        }
    }

    override fun addCloseMenuGlyph(menu: Menu) {
        // Keeps the created item so the toolbar toggles can hide or show it; the click listener
        // goes on its action view.
        closeIconMenuItem = addGlyphMenuItem(menu, CLOSE_MENU_ID, R.string.close, GlyphConstants.CLOSE).apply {
            actionView?.setOnClickListener { presenter.onCloseButtonClicked() }
        }
    }

    protected open fun layoutBackgroundColor(): Int = ContextCompat.getColor(requireContext(),
        com.lorvirio.alarmmobile.commonui.R.color.background_surface)

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun showBackArrow(): Boolean = presenter.shouldShowBackArrow()

    override fun getTitleResource() = presenter.titleResource

    override fun getMenuTitleResource() = presenter.menuTitleResource

    private fun isChangingConfiguration(): Boolean {
        return activity != null && requireActivity().isChangingConfigurations
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!showProgressBar()) return
        // Tells the presenter whether the destroy comes from a configuration change, together with
        // the current bottom-nav item.
        presenter.onDestroyCalled(isChangingConfiguration(), BottomNavMenuItemTracker.currentBottomNavMenuItem)
    }

    override fun onCloseButtonClicked(exitDestinationFragment: String) {
        // Flag 0 pops the entries above the one named exitDestinationFragment but leaves that
        // entry itself on top.
        parentFragmentManager.popBackStack(exitDestinationFragment, 0)
    }

    override fun locksToPortrait(): Boolean = true

    protected open fun hasMenuItem() = true

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    private fun updateForFragmentProperties() {
        alarmActivity.updateForFragmentProperties(this)
    }

    override fun hideToolbarItems() {
        // The close item stays null until addCloseMenuGlyph runs, so this toggle does nothing
        // before then; the activity is still told to refresh.
        closeIconMenuItem?.isVisible = false
        updateForFragmentProperties()
    }

    override fun showToolbarItems() {
        closeIconMenuItem?.isVisible = true
        updateForFragmentProperties()
    }

    protected open fun showProgressBar() = true

    abstract fun getLayoutToInflate(): Int

    companion object {
        const val CURRENTLY_SELECTED_DEVICE_KEY = "CURRENT_INSTALLING_DEVICE"
        const val SHOULD_UPDATE_PROGRESS = "SHOULD_UPDATE_PROGRESS"
        const val SKIP_INSTALLATION_SCREENS_BY = "SKIP_INSTALLATION_SCREENS_BY"
        const val CLOSE_MENU_ID = 0
    }
}
