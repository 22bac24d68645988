/*
 * Shows water valves as the pages of an action sheet, each page with open and close buttons chosen
 * by the valve's device status. Every model build filters the items down to valves and turns them
 * into presentables through WaterMeterValveListBuilder. The same build refills viewPagerIndexes,
 * which maps each page back to its position in the full item list. The initial page and the intent
 * index both go through that map. Models are rebuilt when polling starts and on each
 * GetWaterListResponse, and a button tap sends the valve command through the client before
 * confirming and dismissing.
 */
package com.lorvirio.alarmmobile.android.feature.water.actionsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2ClientImpl
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListBuilder
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListParams
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class WaterActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val waterMeterValveItems: List<WaterMeterValveItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<WaterV2Client>(alarmApplication, msaManager, requestProcessor) {

    // Positions of the valve items within the full item list, in pager order
    private val viewPagerIndexes = ArrayList<Int>()

    /**
     * Returns the string resource ids for the sheet title and the dialog title, in that order.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_water_action_sheet_title,
        R.string.accessibility_water_action_dialog_title
    )

    /**
     * Builds from the item list captured at construction; onUpdate rebuilds from the response's
     * list instead.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> =
        getActionSheetModels(waterMeterValveItems)

    /**
     * Returns one model per valve presentable, or an empty list when no view context is attached;
     * in that case viewPagerIndexes keeps the values from the previous build.
     */
    private fun getActionSheetModels(list: List<WaterMeterValveItem>): List<ActionSheetModel> {
        val context = getView()?.viewContext
        if (context != null) {
            // Cleared first so that repeated builds (polling start, each update) don't append
            // stale positions. Example: items [meter, valve, meter, valve] give indexes [1, 3], so
            // page 0 is item 1 and page 1 is item 3.
            viewPagerIndexes.clear()
            list.forEachIndexed { index, valveItem ->
                if (valveItem.isValve) {
                    viewPagerIndexes.add(index)
                }
            }
            val parentStatusPresentable = WaterStatusPresentable(null, 0, context)
            val selectedCustomerId = mAlarmApplication.selectedCustomerId
            val uberPollingManager = mAlarmApplication.uberPollingManager
            // Read on every build, so a permission change shows up at the next rebuild.
            val hasWritePermissions =
                mMsaManager.hasSufficientPermissions(WaterWritePermissionChecker())

            // Uses the same isValve filter as the index loop, so this list and viewPagerIndexes
            // share length and order.
            val validWaterItems = list.filter { it.isValve }
            val waterMeterValveResources = ItemResourceUtils.getWaterMeterValveResources(context)

            val presentationParams = WaterMeterValveListParams(
                validWaterItems,
                parentStatusPresentable,
                selectedCustomerId,
                uberPollingManager,
                hasWritePermissions,
                waterMeterValveResources
            )
            val presentations = WaterMeterValveListBuilder.getPresentables(presentationParams)
            return presentations.map { presentation ->
                val simpleItems = getActionSheetItems(presentation)
                val specificButtons = getActionSheetFeatureSpecificButtonModels(
                    presentation.deviceStatus,
                    presentation.item.id,
                    presentation.deviceDescription
                )
                ActionSheetModel(
                    simpleItems,
                    specificButtons
                )
            }
        }
        return emptyList()
    }

    /**
     * Turns the full-list position of the chosen item into a pager page; yields -1 if
     * currentItemIndex is not a valve position or no build has run yet.
     */
    override fun getInitialPageIndex(): Int {
        return viewPagerIndexes.indexOf(currentItemIndex)
    }

    override fun createClient(): WaterV2Client {
        return WaterV2ClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Base handling runs first; only a GetWaterListResponse triggers a rebuild and refresh, and
     * any other response leaves the view unchanged.
     */
    override fun <T: BaseResponse> onUpdate(response: T, savedState: Bundle?) {
        super.onUpdate(response, savedState)
        val newActionSheetModels: List<ActionSheetModel>? = when (response) {
            is GetWaterListResponse -> getActionSheetModels(response.waterMeterValvesList)
            else -> null
        }
        if (newActionSheetModels != null) {
            getView()?.refresh(newActionSheetModels)
        }
    }

    /**
     * Refreshes from the construction-time item list, not from any later response.
     */
    override fun onPollingStarted(savedState: Bundle?) {
        super.onPollingStarted(savedState)
        getView()?.refresh(getActionSheetModels())
    }

    /**
     * Converts a page index back to the item's position in the full list before the base class
     * fills the intent. A null index passes through unchanged, and a page index beyond
     * viewPagerIndexes throws IndexOutOfBoundsException.
     */
    override fun prepareIntent(intent: Intent, index: Int?) {
        super.prepareIntent(intent, index?.let { viewPagerIndexes[it] })
    }

    /**
     * Fires the valve command first, even when no view is attached. Only if the view still exists
     * does it show the confirmation snackbar and dismiss with a positive result.
     */
    private fun sendRequest(state: Int, valveId: Int, deviceDescription: String,
                            snackbarMessageResource: Int) {
        client?.openCloseWaterMeterValve(valveId, state, true, "Dashboard")
        val actionSheetView = getView()
        if (actionSheetView != null) {
            actionSheetView.displayConfirmationSnackbar(snackbarMessageResource, deviceDescription)
            actionSheetView.sendPositiveResultAndDismiss(true)
        }
    }

    private fun getActionSheetItems(presentation: WaterMeterValvePresentable)
            : List<Any> {
        val simpleModel = ActionSheetSimpleDeviceModel(presentation)
        return listOf(simpleModel)
    }

    /**
     * Status 3 offers Close, 2 offers Open, 0 offers both, and any other status gives no buttons;
     * the list is empty when the view has no context.
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        deviceStatus: Int, valveId: Int, deviceDescription: String
    ): List<ActionSheetButtonModel> {
        val context = getView()?.viewContext
        if (context == null) {
            return emptyList()
        }
        val result = ArrayList<ActionSheetButtonModel>()
        when (deviceStatus) {
            3 -> {
                result.add(createCloseModel(context, valveId, deviceDescription))
            }
            2 -> {
                result.add(createOpenModel(context, valveId, deviceDescription))
            }
            0 -> {
                result.add(createCloseModel(context, valveId, deviceDescription))
                result.add(createOpenModel(context, valveId, deviceDescription))
            }
        }
        return result
    }

    private fun createCloseModel(
        context: Context, valveId: Int, deviceDescription: String
    ): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            context.getString(R.string.water_valve_close),
            getButtonTextColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
            getButtonBackgroundTint(context, R.color.water_valve_closed),
            true,
            {
                // Close sends state 2, the same status value for which only Open is offered on the
                // next build.
                sendRequest(2, valveId, deviceDescription,
                    R.string.accessibility_closing)
            })
    }

    private fun createOpenModel(
        context: Context, valveId: Int, deviceDescription: String
    ): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            context.getString(R.string.water_valve_open),
            getButtonTextColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
            getButtonBackgroundTint(context, R.color.water_valve_open),
            true,
            {
                // Open sends state 3, matching the status for which only Close is offered.
                sendRequest(3, valveId, deviceDescription,
                    R.string.accessibility_opening)
            })
    }
}
