/*
 * Shows the Vimd intercom screen and switches between its layouts as the presenter sends ui
 * models. The presenter is built in createPresenter. It drives the fragment through
 * updateViewForUiModel, updateOptionsMenu and the two navigate methods, and the fragment sends
 * button and menu taps back to it. onViewCreated hides everything, so nothing shows until the
 * first model arrives. The menu is stored when initOptionsMenu runs, and only then is the
 * presenter told about it. Any menu change requested before that finds no menu and does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.IntercomFragmentBinding
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment.IntercomEnrollmentGetStartedFragment
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.VimdIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.VimdIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.VimdIntercomView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class VimdIntercomFragment : BaseIntercomFragment<VimdIntercomView, VimdIntercomPresenter, VimdIntercomReaderPresentable>(), VimdIntercomView {
    /**
     * Stays null until initOptionsMenu runs. While it is null, showIntercomSettingsIcon and
     * hideIntercomSettingsIcon do nothing.
     */
    private var menu: Menu? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: IntercomFragmentBinding

    override fun getTitleResource() = R.string.intercom_title

    /**
     * Reads the app-wide polling manager's reader ids again on every call rather than caching
     * them.
     */
    override fun getPollingIds(): Set<Int> =
        alarmApplication.uberPollingManager.getPollingReaderIds()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned root to the
        // container itself.
        binding = IntercomFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun usesLoadingBar(): Boolean {
        return false
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        BaseLogger.d("intercomInitOptionsMenu: $menu")
        super.initOptionsMenu(menu, menuInflater)
        // The menu is stored before the presenter is notified, so an icon change the presenter
        // triggers from onOptionsMenuAvailable already finds the menu.
        this.menu = menu
        presenter.onOptionsMenuAvailable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen starts blank until the presenter sends a state.
        hideAllViews()
    }

    /**
     * Each call creates its own MultiSystemAccessManager and RequestProcessor instead of sharing
     * instances.
     */
    override fun createPresenter(): VimdIntercomPresenterImpl {
        val multiSystemAccessManager = MultiSystemAccessManager()
        val requestProcessor = RequestProcessor()
        return VimdIntercomPresenterImpl(alarmApplication, multiSystemAccessManager, requestProcessor)
    }

    override fun updateViewForUiModel(uiModel: VimdIntercomUiModel) {
        // The when receives .exhaustive, which makes it an expression, so the compiler rejects it
        // unless every VimdIntercomUiStateEnum value has a branch.
        when (uiModel.uiState) {
            VimdIntercomUiStateEnum.EMPTY -> updateUiStateEmpty()
            VimdIntercomUiStateEnum.PENDING -> updateUiStatePending()
            VimdIntercomUiStateEnum.UNENROLLED -> updateUiStateUnenrolled()
            VimdIntercomUiStateEnum.ENROLLED -> updateUiStateEnrolled(uiModel)
            VimdIntercomUiStateEnum.ERROR -> updateUiStateError()
            VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED -> updateUiStateRecipientLimitReached()
        }.exhaustive
    }

    override fun updateOptionsMenu(showIcon: Boolean) {
        // A false value leaves the menu as it is; the icon is removed only by the UNENROLLED
        // state.
        if (showIcon) showIntercomSettingsIcon()
    }

    private fun hideAllViews() {
        BaseLogger.d("hideAllViews")
        noDevicesLayout.visibility = View.GONE
        basicSingleMultiView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        commandButtonsView.visibility = View.GONE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.GONE
        binding.intercomRecipientLimitLayout.root.visibility = View.GONE
    }

    /**
     * Sets the same views as hideAllViews, except that the loading bar is made visible.
     */
    private fun showConnectingLayout() {
        BaseLogger.d("showConnectingLayout")
        noDevicesLayout.visibility = View.GONE
        basicSingleMultiView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        commandButtonsView.visibility = View.GONE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.VISIBLE
        binding.intercomRecipientLimitLayout.root.visibility = View.GONE
    }

    /**
     * Turns the no-devices layout into an enrollment prompt. showErrorLayout fills the same text,
     * icon and button in a different way, so whichever runs last decides what the shared button
     * does.
     */
    private fun showEnrollLayout() {
        BaseLogger.d("showEnrollLayout")

        basicSingleMultiView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        commandButtonsView.visibility = View.GONE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.GONE
        noDevicesLayout.visibility = View.VISIBLE
        binding.intercomRecipientLimitLayout.root.visibility = View.GONE
        binding.connectAccountButtonContainer.visibility = View.VISIBLE

        // Replaces the retry listener that showErrorLayout may have set on this shared button.
        binding.connectAccountButton.setOnClickListener { presenter.onIntercomEnrollButtonClicked() }
        binding.noDeviceFoundText.text = getString(R.string.intercom_enrollment_invitation_text)
        binding.connectButtonText.text = getString(R.string.intercom_enroll)
        binding.connectButtonIcon.setImageDrawable(getDrawable(R.drawable.icn_user_add))
    }

    private fun showErrorLayout() {
        BaseLogger.d("showErrorLayout")

        basicSingleMultiView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        commandButtonsView.visibility = View.GONE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.GONE
        noDevicesLayout.visibility = View.VISIBLE
        binding.intercomRecipientLimitLayout.root.visibility = View.GONE
        binding.connectAccountButtonContainer.visibility = View.VISIBLE

        // On the same button, taps now go to retry instead of enroll.
        binding.connectAccountButton.setOnClickListener { presenter.onRetryClicked() }
        binding.noDeviceFoundText.text = getString(R.string.intercom_dashboard_card_error_message)
        binding.connectButtonText.text = getString(R.string.intercom_dashboard_card_retry)
        binding.connectButtonIcon.setImageDrawable(getDrawable(R.drawable.icn_refresh))
    }

    private fun showConnectedIntercomsLayout(deviceList: List<VimdIntercomReaderPresentable>) {
        BaseLogger.d("showConnectedIntercomsLayout")

        // The list is copied into a new ArrayList for updateView and is filled before the views
        // are made visible.
        basicSingleMultiView.updateView(ArrayList(deviceList), this)

        noDevicesLayout.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.GONE
        basicSingleMultiView.visibility = View.VISIBLE
        commandButtonsView.visibility = View.VISIBLE
        binding.intercomRecipientLimitLayout.root.visibility = View.GONE
    }

    private fun updateCommandButtons(pollingBuzzOpenReaderIds: List<Int>) {
        // Does nothing while buttonsAdapter is null. Button state comes from the current selection
        // in basicSingleMultiView plus the reader ids that are polling a buzz-open. It must
        // therefore run after the list has been refreshed.
        buttonsAdapter?.run {
            updateCommandButtons(
                basicSingleMultiView.selectedDevicesIds,
                basicSingleMultiView.selectedDeviceState,
                basicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed,
                shouldHideDisabledButtons(),
                pollingBuzzOpenReaderIds
            )
        }
    }

    private fun updateUiStateEmpty() {
        hideAllViews()
    }

    private fun updateUiStatePending() {
        showConnectingLayout()
    }

    private fun updateUiStateUnenrolled() {
        // Clears the menu first so an unenrolled user sees no settings icon.
        hideIntercomSettingsIcon()
        showEnrollLayout()
    }

    private fun updateUiStateEnrolled(uiModel: VimdIntercomUiModel) {
        showConnectedIntercomsLayout(uiModel.readerPresentables)
        // Runs after the list update so the command buttons read the selection from the newly
        // shown readers.
        updateCommandButtons(uiModel.pollingBuzzOpenReaderIds)
    }

    private fun updateUiStateError() {
        showErrorLayout()
    }

    private fun updateUiStateRecipientLimitReached() {
        BaseLogger.d("updateUiStateRecipientLimitReached")

        basicSingleMultiView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
        commandButtonsView.visibility = View.GONE
        binding.intercomLoadingLayout.fragmentLoadingBar.visibility = View.GONE
        noDevicesLayout.visibility = View.GONE
        // Hidden explicitly here because the enroll and error layouts make this container visible,
        // and hiding noDevicesLayout alone does not reset it.
        binding.connectAccountButtonContainer.visibility = View.GONE
        binding.intercomRecipientLimitLayout.root.visibility = View.VISIBLE
    }

    private fun showIntercomSettingsIcon() {
        BaseLogger.d("ShowIntercomSettingsButton: $menu")
        menu?.let {
            // Clearing first means repeated calls leave a single settings item instead of adding
            // duplicates.
            it.clear()

            initializeMenuGlyphButton(
                it,
                com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
                R.string.settings,
                R.string.intercom_settings_content_description,
                GlyphConstants.COG,
                MenuItem.SHOW_AS_ACTION_ALWAYS
            ) { presenter.onIntercomSettingsIconClicked() }
        }
    }

    private fun hideIntercomSettingsIcon() {
        BaseLogger.d("HideIntercomSettingsButton")
        // Clears every item in the menu, including any added by super.initOptionsMenu, not only
        // the settings item.
        menu?.clear()
    }

    override fun navigateToIntercomSettingsWebView() {
        // Opens the intercom video-contact web view under the intercom title, with the same true
        // flag that the enrollment navigation passes.
        startNewFragment(EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_INTERCOM_VIDEO_CONTACT,
            R.string.intercom_title
        ), true)
    }

    override fun navigateToIntercomEnrollment() {
        startNewFragment(IntercomEnrollmentGetStartedFragment.newInstance(), true)
    }

    /**
     * Malfunction selections are ignored on this screen.
     */
    override fun onMalfunctionDeviceSelected(deviceInMalfunction: MultiStateItem) = Unit
}
