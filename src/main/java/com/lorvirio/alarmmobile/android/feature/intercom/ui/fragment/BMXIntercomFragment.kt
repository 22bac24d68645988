/*
 * Shows the intercom screen for readers of one account type, and lets the user link that account
 * through a provisioning web view. The presenter is built from the fragment arguments, which may
 * carry launcher shortcut details. In onStart, any web view result left for this fragment is
 * forwarded to the presenter and then cleared. The presenter drives the screen through updateView,
 * showNoDevicesLayout and updateCommandButtons. validateShortcutAction either sends the shortcut's
 * command to the selected devices or removes the shortcut from the launcher.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.BMXIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.BMXIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class BMXIntercomFragment : BaseIntercomFragment<BMXIntercomView, BMXIntercomPresenter, ButterflyMXIntercomReaderPresentable>(),
    BMXIntercomView  {

    /**
     * Used only to log the tap on the connect account button.
     */
    private val analyticsLogger = IntercomAnalyticsLogger("Feature Screen")

    override val layoutResource: Int = R.layout.intercom_fragment

    /**
     * When arguments are null an empty Bundle is read, so shortcutDetails is null, just as when
     * the "SHORTCUT_DETAILS" key is absent.
     */
    override fun createPresenter(): BMXIntercomPresenterImpl = BMXIntercomPresenterImpl(
        application = alarmApplication,
        msaManager = MultiSystemAccessManager(),
        requestProcessor = RequestProcessor(),
        shortcutDetails = BundleCompat.getParcelable(arguments ?: Bundle(), "SHORTCUT_DETAILS", NoOpenCloseDeviceShortcutDetails::class.java)
    )

    override fun onStart() {
        super.onStart()

        // WebView results
        fragmentResults?.getInt("EXTRA_WEBVIEW_APPCODE", -1)?.let { appCode ->
            presenter.onWebViewResult(WebViewAppCodeEnum.fromInt(appCode))
            clearFragmentResults()
        }
    }

    override fun getTitleResource(): Int = R.string.intercom_title

    override fun getPollingIds(): Set<Int> {
        // The refresh polling covers only the readers that the polling manager is tracking for a
        // buzz-open.
        return alarmApplication.uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base onViewCreated runs first because it binds the views and creates buttonsAdapter.
        super.onViewCreated(view, savedInstanceState)
        // findViewById can return null; the safe call then leaves no click listener, so layouts
        // without this button still work.
        view.findViewById<View>(R.id.connect_account_button)?.setOnClickListener {
            startNewFragment(
                WebViewBasicFragment.newInstance(
                    WebViewItemEnum.BUTTERFLY_MX_PROVISIONING,
                    R.string.intercom_title,
                    true,
                    listenerTag,
                    false
                ), true)
            // The event is logged after the web view fragment has been started.
            analyticsLogger.logLinkBMXAccount()
        }
    }

    override fun updateView(presentableList: List<ButterflyMXIntercomReaderPresentable>) {
        // ArrayList(...) always makes a new list, so the view never mutates the presenter's list.
        basicSingleMultiView.updateView(ArrayList(presentableList), this)
        commandButtonsView.visibility = View.VISIBLE
        noDevicesLayout.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    override fun updateCommandButtons(pollingForBuzzOpenIds: List<Int>) {
        // buttonsAdapter is null until the base onViewCreated has run, and this call is then
        // skipped.
        buttonsAdapter?.updateCommandButtons(
            basicSingleMultiView.getSelectedDevicesIds(),
            basicSingleMultiView.getSelectedDeviceState(),
            basicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed,
            shouldHideDisabledButtons(),
            pollingForBuzzOpenIds
        )
    }

    override fun usesLoadingBar(): Boolean = true

    override fun validateShortcutAction(shortcut: NoOpenCloseDeviceShortcutDetails) {
        shortcut.apply {
            // When the view accepts the shortcut's device, the selected ids are read before
            // uncheckAllDevices. This order is needed because the command is sent for the
            // selection as it stood before the list was cleared.
            if(basicSingleMultiView.validateShortcutAction(openCloseDeviceId)){
                val selectedIds = basicSingleMultiView.getSelectedDevicesIds()
                basicSingleMultiView.uncheckAllDevices()
                presenter.onCommandConfirmed(selectedIds, openCloseDeviceDesiredState)

            }else{
                // For a shortcut the view rejects, the shortcut is deleted from stored preferences
                // and a dialog is shown.
                with(ShortcutUtils) {
                    alarmActivity.removeInvalidShortcutAndShowDialog(
                        shortcut,
                        ShortcutPreferencesAdapterImpl(alarmActivity)
                    )
                }
            }
        }
    }

    override fun onMalfunctionDeviceSelected(deviceInMalfunction: MultiStateItem) { }

    override fun showNoDevicesLayout() {
        noDevicesLayout.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
    }

    override fun clearArguments() {
        // The arguments Bundle is emptied in place; nothing happens when the fragment has no
        // arguments.
        arguments?.clear()
    }
}
