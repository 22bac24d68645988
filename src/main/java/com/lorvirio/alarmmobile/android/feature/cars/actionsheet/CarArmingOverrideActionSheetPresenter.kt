/*
 * Builds one action sheet page for each car whose supportsArmingState is true, holding that car's
 * presentable and a single button that flips its arming state. viewPagerIndexes maps each page
 * back to the car's position in the full carItems list. getActionSheetModels fills that map, and
 * getInitialPageIndex and prepareIntent read it, so the models must be built before either of
 * those is used. Each button listener sends the new state through the client from createClient,
 * then shows a confirmation snackbar and dismisses the view.
 */
package com.lorvirio.alarmmobile.android.feature.cars.actionsheet

import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarArmingOverrideClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.android.feature.cars.util.CarArmingOverrideBuilder
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Presenter for Cars Arming Override Action Sheet
 */
class CarArmingOverrideActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val carItems: ArrayList<CarItem>,
    private val currentItemIndex: Int
) :
    AbstractActionSheetPresenter<CarArmingOverrideClient>(
        alarmApplication,
        msaManager,
        requestProcessor
    ) {

    /**
     * Maps a page position to a carItems index; for cars [A without arming support, B, C] it holds
     * [1, 2], so page 0 is carItems[1].
     */
    private val viewPagerIndexes = ArrayList<Int>()

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_car_arming_action_sheet_title,
            R.string.accessibility_car_arming_action_dialog_title)
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return getActionSheetModels(carItems)
    }

    private fun getActionSheetModels(carItems: ArrayList<CarItem>): List<ActionSheetModel> {
        // Cleared first so that a rebuild does not append to the indexes from an earlier call.
        viewPagerIndexes.clear()
        for (i in carItems.withIndex()) {
            if (i.value.supportsArmingState) {
                viewPagerIndexes.add(i.index)
            }
        }

        // Uses the same test as the loop above, so the nth filtered car is
        // carItems[viewPagerIndexes[n]].
        val armingCarItems = carItems.filter { it.supportsArmingState }

        // The permission check and the resources are evaluated once for all cars, and
        // view?.viewContext is null when no view is attached; each presentable then becomes one
        // model.
        return CarArmingOverrideBuilder.getPresentable(
            carItems = armingCarItems,
            customerId = mAlarmApplication.selectedCustomerId,
            hasSufficientPermissions = mMsaManager.hasSufficientPermissions(CarsWritePermissionChecker()),
            carArmingResources = ItemResourceUtils.getCarArmingResources(view?.viewContext)
        ).map { carArmingOverridePresentable ->
            ActionSheetModel(
                actionSheetItems = getActionSheetItems(carArmingOverridePresentable),
                actionSheetButtons = getActionSheetFeatureSpecificButtonModels(
                    carArmingState = carArmingOverridePresentable.getArmingState(),
                    deviceId = carArmingOverridePresentable.id,
                    deviceDescription = carArmingOverridePresentable.deviceDescription.toString()
                )
            )
        }
    }

    private fun getActionSheetFeatureSpecificButtonModels(
        carArmingState: CarArmingStateEnum,
        deviceId: Int,
        deviceDescription: String
    ): List<ActionSheetButtonModel> {
        // Without a view context, no button is built and the page gets the empty list at the end.
        view?.viewContext?.let {
            val buttonModels = mutableListOf<ActionSheetButtonModel>()
            when (carArmingState) {
                // An armed car gets only a disarm button and a disarmed car only an arm button, so
                // each page offers the action that reverses the current state.
                CarArmingStateEnum.ARMED -> {
                    val disarmedButtonModel = createDisarmedButtonModel(it,
                        deviceId,
                        R.string.accessibility_disarming_car,
                        deviceDescription)
                    buttonModels.add(disarmedButtonModel)
                    return buttonModels
                }
                CarArmingStateEnum.DISARMED -> {
                    val armedButtonModel = createArmedButtonModel(
                        context = it,
                        deviceId = deviceId,
                        accessibilityResId = R.string.accessibility_arming_car,
                        deviceDescription = deviceDescription
                    )
                    buttonModels.add(armedButtonModel)
                    return buttonModels
                }
            }
        }
        // Reached when the view or its context is null.
        return emptyList()
    }


    /**
     * Builds the arm button with white text on the armed-state tint. A click requests ARMED for
     * deviceId under the selected customer, then, if a view is still attached, confirms the action
     * and closes the sheet.
     */
    private fun createArmedButtonModel(
        context: Context,
        deviceId: Int,
        accessibilityResId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel {
        val buttonText = context.getString(R.string.car_arm_button)
        val buttonTextColorStateList = getButtonTextColor(context, android.R.color.white)
        // Set button background tint to armed color
        val buttonBackgroundTintColorStateList = getButtonBackgroundTint(
            context,
            R.color.car_armed_state)
        val actionSheetButtonModel = ActionSheetButtonModel(
            text = buttonText,
            textColor = buttonTextColorStateList,
            backgroundTint = buttonBackgroundTintColorStateList,
            isEnabled = true,
            listener = {
                client?.updateCarArmedDisarmedState(
                    alarmApplication.selectedCustomerId,
                    deviceId,
                    CarArmingStateEnum.ARMED.value
                )
                view?.let {
                    // The confirmation and dismissal do not depend on the request's outcome, since
                    // nothing here checks it.
                    it.displayConfirmationSnackbar(
                        accessibilityResId,
                        deviceDescription,
                    )
                    it.dismiss()
                }
            })
        return actionSheetButtonModel
    }

    /**
     * Mirrors createArmedButtonModel, with the disarm label, the disarmed tint and the DISARMED
     * value sent to the client.
     */
    private fun createDisarmedButtonModel(
        context: Context,
        deviceId: Int,
        accessibilityResId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel {
        val buttonText = context.getString(R.string.car_disarm_button)
        val buttonTextColorStateList = getButtonTextColor(context, android.R.color.white)
        // Set button background tint to disarmed color
        val buttonBackgroundTintColorStateList = getButtonBackgroundTint(
            context,
            R.color.car_disarmed_state)
        val actionSheetButtonModel = ActionSheetButtonModel(
            text = buttonText,
            textColor = buttonTextColorStateList,
            backgroundTint = buttonBackgroundTintColorStateList,
            isEnabled = true,
            listener = {
                client?.updateCarArmedDisarmedState(
                    alarmApplication.selectedCustomerId,
                    deviceId,
                    CarArmingStateEnum.DISARMED.value
                )
                view?.let {
                    // As in the arm listener, the snackbar shows before the sheet is dismissed,
                    // whatever the request's outcome.
                    it.displayConfirmationSnackbar(
                        accessibilityResId,
                        deviceDescription,
                    )
                    it.dismiss()
                }
            })
        return actionSheetButtonModel
    }

    /**
     * Keeps the base delegates and appends one for CarArmingOverridePresentable, the item type
     * that getActionSheetItems places on every page.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        val adapterDelegates = super.getAdapterDelegates().toMutableList()
        adapterDelegates.add(CarArmingOverrideAdapterDelegate())
        return adapterDelegates
    }

    /**
     * Each page holds exactly one item, the car's presentable.
     */
    private fun getActionSheetItems(carArmingOverridePresentable: CarArmingOverridePresentable): List<Any> {
        return listOf(carArmingOverridePresentable)
    }

    /**
     * Turns the tapped car's carItems index into its page. With viewPagerIndexes [1, 2] and
     * currentItemIndex 2, this returns 1. A car without arming support, or an empty map, gives -1.
     */
    override fun getInitialPageIndex(): Int {
        return viewPagerIndexes.indexOf(currentItemIndex)
    }

    /**
     * Translates a page position back into a carItems index before the base class handles it; with
     * [1, 2], position 0 becomes 1. Null stays null, and a position at or beyond the map's size
     * throws IndexOutOfBoundsException.
     */
    override fun prepareIntent(intent: Intent, fragmentPosition: Int?) {
        val value = if (fragmentPosition != null) {
            viewPagerIndexes[fragmentPosition]
        } else null

        super.prepareIntent(intent, value)
    }

    /**
     * Hands the application, the request processor and this presenter to the client implementation
     * used by the button listeners.
     */
    override fun createClient(): CarArmingOverrideClient {
        return CarArmingOverrideClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
