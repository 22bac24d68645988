/*
 * Runs the water screen as a Compose view inside an MVP fragment. State flows from the inherited
 * presenter into WaterV2Screen, and the screen's clicks and refreshes go back to that presenter as
 * bound method references. In the other direction, the presenter calls this fragment through
 * WaterV2View to open the valve action sheet, the sump pump help dialog or the calibration web
 * view, or to speak a valve command. createPresenter supplies a WaterV2PresenterImpl, and
 * onCreateView reads it through the inherited presenter property.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceCategoryEnum
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceResourceEnum
import com.lorvirio.alarmmobile.android.feature.water.actionsheet.WaterActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.water.actionsheet.WaterActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2PresenterImpl
import com.lorvirio.alarmmobile.android.feature.water.ui.compose.WaterV2Screen
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.SumpPumpHelpDialogFragment
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.commonui.R as CommonR

class WaterV2Fragment : AlarmMvpFragment<WaterV2Client, WaterV2View, WaterV2Presenter>(), WaterV2View,
    AnalyticsFeatureScreen {
    companion object {}

    override fun getTitleResource(): Int {
        return R.string.menu_water
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override val analyticsFeatureScreenName = "water"

    /**
     * Action sheets are allowed only when the inherited permission check passes with a new
     * ActionSheetPermissionChecker.
     */
    override fun shouldShowActionSheets(): Boolean {
        return hasSufficientPermissions(ActionSheetPermissionChecker())
    }

    /**
     * Each call builds a new factory and sheet presenter, so no sheet state is kept between calls;
     * items and selectedItemIndex are handed to the sheet presenter unchanged.
     */
    override fun showActionSheet(items: List<WaterMeterValveItem>, selectedItemIndex: Int) {
        val actionSheetFactory: ActionSheetFactory<WaterV2Client> = WaterActionSheetFactory(
            alarmApplication, listenerTag,
            10006
        )
        val presenter = WaterActionSheetPresenter(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            items,
            selectedItemIndex
        )
        showFragmentDialog(actionSheetFactory.getActionSheetDialog(presenter))
    }

    override fun createPresenter(): WaterV2PresenterImpl {
        return WaterV2PresenterImpl(alarmApplication)
    }

    override fun showSumpPumpHelpDialog() {
        val dialog = SumpPumpHelpDialogFragment.newInstance(this, 1)
        showFragmentDialog(dialog)
    }

    /**
     * When accessibility is off this does nothing; otherwise both the open and the close message,
     * each formatted with the valve name, go to speakOpenClose together with valvePosition.
     */
    override fun speakCommand(valvePosition: Int, waterMeterValveName: String) {
        if (isAccessibilityEnabled) {
            speakOpenClose(
                valvePosition, getString(R.string.water_valve_open_command_sent_for, waterMeterValveName),
                getString(R.string.water_valve_close_command_sent_for, waterMeterValveName)
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base call still runs, but its returned view is dropped and the Compose view below is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return getAlarmThemedComposeView(requireContext()) {
            // Capturing the presenter once makes every method reference below bound to the same
            // instance.
            val waterPresenter = presenter
            val context = LocalContext.current
            // Let the presenter react whenever the composition context changes
            LaunchedEffect(context) {
                // The effect first runs when it enters composition, then again whenever context
                // changes, and each rerun cancels the earlier coroutine.
                presenter.onContextChange()
            }
            // Collection follows the view lifecycle, so state updates stop being gathered while
            // the screen is not active and each new value recomposes the screen.
            val state by waterPresenter.state.collectAsStateWithLifecycle()

            // The fragment itself is passed as the dialog displayer, while the presenter handles
            // overlay clicks.
            WaterV2Screen(
                state = state,
                onSumpPumpHelpButtonClick = waterPresenter::sumpPumpHelpButtonClicked,
                onWaterMeterCalibrationSetupButtonClick = waterPresenter::waterMeterCalibrationSetupButtonClicked,
                onWaterValveClick = waterPresenter::waterValveCardClicked,
                dialogDisplayer = this,
                overlayClickDelegate = waterPresenter,
                onRefresh = waterPresenter::doRefreshCalled
            )
        }
    }

    override fun launchCalibrationWebview(valveId: Int) {
        // The add-device web flow gets the category and resource values joined with a comma, so
        // two values a and b become "a,b".
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.ADD_DEVICE_START,
                listOf(
                    AddDeviceCategoryEnum.WATER_VALVE_METER.value,
                    AddDeviceResourceEnum.WATER_DRAGON.value,
                ).joinToString(","),
                CommonR.string.empty_string,
                "",
                CommonR.string.empty_string,
                false,
                false,
                true
            ), true
        )
    }
}
