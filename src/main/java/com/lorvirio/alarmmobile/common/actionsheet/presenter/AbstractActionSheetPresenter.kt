package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.SimpleDeviceAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Base presenter for showing the action sheet. This class implements ActionSheetPresenter to provide all the required
 * data to the view to show the action sheet.
 */
abstract class AbstractActionSheetPresenter<C : AlarmClient>(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<BaseActionSheetView<C>, C>(
    alarmApplication,
    msaManager,
    requestProcessor
), ActionSheetPresenter<C> {

    /**
     * @inheritDoc
     */
    override fun prepareIntent(intent: Intent, currentPage: Int?) {
        // A null page adds nothing, so any value already in the intent is kept. The key string
        // must match wherever the extra is read.
        currentPage?.let { intent.putExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", it) }
    }

    /**
     * Build a ColorStateList from the given colors to enable/disable button colors
     */
    protected fun getButtonTextColor(
        context: Context,
        enabledColorRes: Int,
        disabledColorRes: Int = color.gray_80
    ) = getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)

    /**
     * Build a ColorStateList from the given colors to enable/disable button background colors
     */
    protected fun getButtonBackgroundTint(
        context: Context,
        enabledColorRes: Int,
        disabledColorRes: Int = color.gray_10
    ) = getEnabledDisabledColorStateList(context, enabledColorRes, disabledColorRes)

    /**
     * Function to get a ColorStateList for given colors for enabled/disabled button state
     */
    private fun getEnabledDisabledColorStateList(context: Context, enabledColorRes: Int, disabledColorRes: Int): ColorStateList {
        // ColorStateList uses the first state set that matches, so enabled must stay first. The
        // negated attribute matches any view that is not enabled.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // The disabled color gets alpha 0x42, which is 66 of 255, or about 26%. The enabled color
        // keeps its own alpha.
        val colors = intArrayOf(
            ContextCompat.getColor(context, enabledColorRes),
            // applying about 26% alpha to disabled color
            ColorUtils.setAlphaComponent(ContextCompat.getColor(context, disabledColorRes), 0x42)
        )

        return ColorStateList(states, colors)
    }

    /**
     * @inheritDoc
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
        listOf(SimpleDeviceAdapterDelegate())

    /**
     * @inheritDoc
     */
    override fun shouldHidePoweredByIcon(): Boolean {
        val brandingManager = mAlarmApplication.brandingManager
        // Either condition hides the icon: branding turns the footer off, or the device is a small
        // one in landscape.
        return brandingManager.shouldShowPoweredByFooter().not() || isSmallLandscape()
    }

    /**
     * Gives default style for the action sheet title text
     */
    override fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle {
        return ActionSheetTitleTextStyle()
    }

    override fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle {
        return ActionSheetCloseButtonStyle()
    }

    /**
     * Option to hide Powered By icon when the action sheet is opened in small landscape device
     */
    private fun isSmallLandscape(): Boolean {
        // Both the resource flag and the orientation are read on each call, so the result follows
        // the current configuration.
        return resources.getBoolean(R.bool.action_sheet_small_device) && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * @inheritDoc
     */
    override fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // No custom buttons by default.
        return emptyList()
    }

    override fun shouldEnableDelay(): Boolean {
        return false
    }

    override fun getActionSheetTitle(): Int {
        // Returns -1 in place of a resource id unless a subclass overrides this.
        return -1
    }

    override fun shouldHideCancelButton(): Boolean {
        return false
    }

    /**
     * Empty by default; subclasses override this to react to dismissal.
     */
    override fun onActionSheetDismissed() {

    }

    companion object
}
