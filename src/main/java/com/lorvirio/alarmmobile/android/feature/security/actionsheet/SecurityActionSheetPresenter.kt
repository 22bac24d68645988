/*
 * Builds a paged action sheet for arming and disarming security partitions, with one page per
 * arming state item. Each page holds a device header row, checkbox rows for the arming options, an
 * optional force-bypass note and one button per arming state. Checkbox choices for each partition
 * are kept in selectedArmingOptions. They are seeded when a page's rows are first built and
 * changed by CheckedChangeListener. They are read when button enabled states are worked out and
 * when a command is sent, then reset to an empty set after sending. A button tap either opens the
 * bypass sensors screen, when selective bypass is chosen, or sends an arming command through the
 * client and dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.content.Context
import android.os.Bundle
import android.widget.CompoundButton

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * armingStateItems gives one page per item and is also indexed by page in CheckedChangeListener;
 * currentItemIndex picks the page shown first; sensors is used only to build the bypass sensors
 * list.
 */
class SecurityActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val armingStateItems: java.util.ArrayList<ArmingStateItem>,
    private val sensors: List<SensorStatusItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<ArmingClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * The presenter passes itself to the client along with the base class's application and
     * request processor.
     */
    override fun createClient(): ArmingClient = ArmingClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Keyed by partition id. A partition gets a set, seeded with the options marked true by default,
     * when its rows are first built; a missing entry means no options are selected.
     */
    private val selectedArmingOptions: HashMap<Int, HashSet<ArmingOptionEnum>> = HashMap()

    override fun getAccessibilityTitlePair() = Pair(R.string.accessibility_security_action_sheet_title, R.string.accessibility_security_action_dialog_title)

    /**
     * The no-argument form always uses the constructor's items; onUpdate instead passes the items
     * from the cached system list response.
     */
    override fun getActionSheetModels() = getActionSheetModels(armingStateItems)

    /**
     * For each partition, the state choices come from its valid options and current status, and
     * the option choices come from those states; both feed the rows and the buttons of that page's
     * model.
     */
    private fun getActionSheetModels(items: java.util.ArrayList<ArmingStateItem>): List<ActionSheetModel> {
        return getPartitionPresentableList(items).map { presentable ->
            val armingStatesWithValidOptions = presentable.item.armingStatesWithValidOptions
            // deviceStatus is converted with toInt before ArmingStateEnum.fromInt maps it to a
            // state.
            val armingStateChoices = SecurityUtils.getArmingStateChoices(armingStatesWithValidOptions, ArmingStateEnum.fromInt(presentable.deviceStatus.toInt()))
            val armingOptionChoices = SecurityUtils.getArmingOptionChoices(armingStatesWithValidOptions, armingStateChoices)
            ActionSheetModel(
                    getActionSheetItems(presentable, armingStateChoices, armingOptionChoices),
                    getActionSheetFeatureSpecificButtonModels(armingStateChoices, presentable)
            )
        }
    }

    /**
     * The write permission check is done once here and used both for the params and for choosing
     * the presentable factory.
     */
    private fun getPartitionPresentableList(items: java.util.ArrayList<ArmingStateItem>): java.util.ArrayList<PartitionPresentable> {
        val hasSufficientPermissions = msaManager.hasSufficientPermissions(ArmingWritePermissionChecker())
        // Arguments are positional; the arming resources depend on whether the cached system list
        // reports an EBS communicator panel, and the view context is null when no view is
        // attached.
        val presentableParams = PresentableParams(
                hasSufficientPermissions,
                null,
                null,
                null,
                ItemResourceUtils.getArmingResources(view?.viewContext, SecurityUtils.isPanelEbsCommunicator(alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java))),
                false,
                null,
                false
        )
        return PresentableFactoryUtils.getPartitionPresentableListCreator(alarmApplication, hasSufficientPermissions, items.size).createPresentableList(items, presentableParams)
    }

    override fun getInitialPageIndex() = currentItemIndex

    /**
     * The two extra delegates are appended after the base delegates so the SecurityModel and
     * ActionSheetSingleTextModel rows this presenter emits can be shown.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return super.getAdapterDelegates() + listOf(SecurityAdapterDelegate(), ActionSheetSingleTextAdapterDelegate())
    }

    /**
     * Rows are ordered as header, then option rows in ORDERED_ARMING_OPTIONS order limited to keys
     * of the choice map, then the optional note.
     */
    private fun getActionSheetItems(presentable: PartitionPresentable, armingStateChoices: List<ArmingStateEnum>, armingOptionChoices: HashMap<ArmingOptionEnum, Boolean>): MutableList<Any> {
        val returnItems: MutableList<Any> = mutableListOf(ActionSheetSimpleDeviceModel(presentable))
        // getOrPut seeds only when the partition has no entry, so later rebuilds from polling or
        // updates keep the user's toggles. For example, {NO_ENTRY_DELAY=true, SILENT_ARMING=false}
        // seeds {NO_ENTRY_DELAY}, and unchecking it leaves an empty set that is not reseeded.
        val selectedOptions = selectedArmingOptions.getOrPut(presentable.id) { armingOptionChoices.filterValues { it }.keys.toHashSet() }
        returnItems.addAll(CardSecurityOverlayAdapter.ORDERED_ARMING_OPTIONS
                .filter { armingOptionChoices.containsKey(it) }
                .map { armingOption ->
                    val optionText = when (armingOption) {
                        // The partition's own bypass text is used when it is non-empty; otherwise
                        // the standard string is used. The when must cover every ArmingOptionEnum
                        // value, so a new option needs a branch here.
                        ArmingOptionEnum.BYPASS -> if (!presentable.item.alternateForceBypassText.isNullOrEmpty()) presentable.item.alternateForceBypassText else resources.getString(R.string.arming_dialog_arming_bypass_open_zones)
                        ArmingOptionEnum.NO_ENTRY_DELAY -> resources.getString(R.string.arming_dialog_arming_no_delay_checkbox)
                        ArmingOptionEnum.SILENT_ARMING -> resources.getString(R.string.arming_dialog_silent_arming_checkbox)
                        ArmingOptionEnum.NIGHT_ARMING -> resources.getString(R.string.arming_dialog_night_arming_checkbox)
                        ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS -> resources.getString(R.string.arming_dialog_selectively_bypass_sensors)
                        ArmingOptionEnum.FORCE_ARM -> resources.getString(R.string.arming_dialog_force_arm)
                    }
                    // A box is checked if the option is in this partition's selections, which start
                    // from the options the choice map marks true.
                    val isChecked = selectedOptions.contains(armingOption)
                    // The listener keeps this page's state choices so that it can rebuild the
                    // buttons from the same list later.
                    val checkedChangeListener = CheckedChangeListener(armingOption, presentable, armingStateChoices)
                    SecurityModel(optionText, isChecked, checkedChangeListener)
                })

        // The note appears only when the item hides force bypass and at least one option row
        // exists.
        if (presentable.item.isHideForceBypass && armingOptionChoices.isNotEmpty()) {
            returnItems.add(ActionSheetSingleTextModel(com.lorvirio.alarmmobile.commonui.R.string.force_bypass_description))
        }

        return returnItems
    }

    private fun getActionSheetFeatureSpecificButtonModels(armingStateChoices: List<ArmingStateEnum>, partitionPresentable: PartitionPresentable): List<ActionSheetButtonModel> {
        // Without an attached view there is no context for strings and colors, so no buttons are
        // built.
        val viewContext = view?.viewContext ?: return emptyList()
        // Hidden partitions always get the same three buttons, enabled only by write permission,
        // and their state choices and selected options are not consulted.
        return if (partitionPresentable.isHidden) {
            getHiddenStatusButtons(viewContext, partitionPresentable, msaManager.hasSufficientPermissions(ArmingWritePermissionChecker()))
        } else {
            // mapNotNull drops UNKNOWN, so there is one button per known state choice, in the
            // order of the choice list.
            armingStateChoices.mapNotNull {
                val armingStatesWithValidOptions = partitionPresentable.armingStatesWithValidOptions
                val armingStatesWithInvalidOptions = partitionPresentable.armingStatesWithInvalidOptions
                val armingOptions = selectedArmingOptions[partitionPresentable.id] ?: emptySet()
                // States in this list get disabled buttons; it is recomputed from the current
                // selections every time the buttons are built.
                val finalArmingStateChoices = SecurityUtils.getInvalidArmingStateChoices(armingStatesWithValidOptions, armingStatesWithInvalidOptions, armingOptions)
                when (it) {
                    ArmingStateEnum.DISARM -> ActionSheetButtonModel(
                            viewContext.getString(R.string.arming_button_disarm),
                            getButtonTextColor(viewContext, android.R.color.white),
                            getButtonBackgroundTint(viewContext, R.color.system_disarmed),
                            getArmingButtonState(finalArmingStateChoices, it)
                    ) { sendRequest(ArmingStateEnum.DISARM, partitionPresentable, R.string.accessibility_disarming) }

                    ArmingStateEnum.ARM_STAY -> ActionSheetButtonModel(
                            viewContext.getString(R.string.arming_button_arm_stay),
                            getButtonTextColor(viewContext, android.R.color.white),
                            getButtonBackgroundTint(viewContext, R.color.system_armed_stay),
                            getArmingButtonState(finalArmingStateChoices, it)
                    ) { sendRequest(ArmingStateEnum.ARM_STAY, partitionPresentable, R.string.accessibility_arming) }

                    // EBS communicator panels label the away button as a plain arm.
                    ArmingStateEnum.ARM_AWAY -> ActionSheetButtonModel(
                            if (partitionPresentable.isPanelEbsCommunicator) viewContext.getString(R.string.arming_button_arm) else viewContext.getString(R.string.arming_button_arm_away),
                            getButtonTextColor(viewContext, android.R.color.white),
                            getButtonBackgroundTint(viewContext, R.color.system_armed_away),
                            getArmingButtonState(finalArmingStateChoices, it)
                    ) { sendRequest(ArmingStateEnum.ARM_AWAY, partitionPresentable, R.string.accessibility_arming) }

                    ArmingStateEnum.ARM_NIGHT -> ActionSheetButtonModel(
                            viewContext.getString(R.string.arming_button_arm_night),
                            getButtonTextColor(viewContext, android.R.color.white),
                            getButtonBackgroundTint(viewContext, R.color.system_armed_night),
                            getArmingButtonState(finalArmingStateChoices, it)
                    ) { sendRequest(ArmingStateEnum.ARM_NIGHT, partitionPresentable, R.string.accessibility_arming) }

                    ArmingStateEnum.UNKNOWN -> null
                }
            }
        }
    }

    private fun getHiddenStatusButtons(viewContext: Context, partitionPresentable: PartitionPresentable, isButtonEnabled: Boolean): List<ActionSheetButtonModel> {
        return listOf(
                ActionSheetButtonModel(
                        viewContext.getString(R.string.arming_button_disarm),
                        getButtonTextColor(viewContext, android.R.color.white),
                        getButtonBackgroundTint(viewContext, R.color.system_disarmed),
                        isButtonEnabled
                ) { sendRequest(ArmingStateEnum.DISARM, partitionPresentable, R.string.accessibility_disarming) },

                ActionSheetButtonModel(
                        viewContext.getString(R.string.arming_button_arm_stay),
                        getButtonTextColor(viewContext, android.R.color.white),
                        getButtonBackgroundTint(viewContext, R.color.system_armed_stay),
                        isButtonEnabled
                ) { sendRequest(ArmingStateEnum.ARM_STAY, partitionPresentable, R.string.accessibility_arming) },

                ActionSheetButtonModel(
                        viewContext.getString(R.string.arming_button_arm_away),
                        getButtonTextColor(viewContext, android.R.color.white),
                        getButtonBackgroundTint(viewContext, R.color.system_armed_away),
                        isButtonEnabled
                ) { sendRequest(ArmingStateEnum.ARM_AWAY, partitionPresentable, R.string.accessibility_arming) }
        )
    }

    /**
     * A button is enabled when its state is absent from the list; with [ARM_STAY], the stay button
     * is disabled and the others are enabled.
     */
    private fun getArmingButtonState(finalArmingStateChoices: List<ArmingStateEnum>, it: ArmingStateEnum) = !finalArmingStateChoices.contains(it)

    private fun sendRequest(armingStateChoice: ArmingStateEnum, partitionPresentable: PartitionPresentable, accessibilityMessage: Int) {
        val partitionId = partitionPresentable.id
        // A partition with no entry sends no options.
        val armingOptions = selectedArmingOptions[partitionId] ?: hashSetOf()
        // When the bypass screen is opened instead, nothing is sent here and the selections are
        // kept.
        if (shouldGoToBypassSensorsFragment(armingOptions, armingStateChoice, partitionPresentable)) return

        // If there is no client, the command is skipped, but the selections are still reset and
        // the sheet is still dismissed.
        client?.sendArmingCommand(mAlarmApplication.selectedCustomerId, armingStateChoice, armingOptions, arrayListOf(partitionId), "Dashboard")
        // Storing an empty set rather than removing the entry stops getOrPut from reseeding the
        // default options on a later rebuild.
        selectedArmingOptions[partitionId] = hashSetOf()
        // The confirmation names the partition, and the sheet is dismissed with a positive result.
        view?.apply {
            displayConfirmationSnackbar(accessibilityMessage, partitionPresentable.deviceDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    private fun shouldGoToBypassSensorsFragment(
        armingOptions: HashSet<ArmingOptionEnum>,
        armingStateChoice: ArmingStateEnum,
        partitionPresentable: PartitionPresentable
    ): Boolean {
        // Only the selective bypass option sends the flow to the bypass sensors screen.
        if (armingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {
            view?.apply {
                val selectedSensors = SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensors, false)
                // The screen receives the chosen state, the sensors, this partition's item and the
                // selected options as their int values.
                startNewFragment(BypassSensorsFragment.newInstance(false, armingStateChoice, selectedSensors, arrayListOf(partitionPresentable.item), armingOptions.map { armingOption -> armingOption.value }.toIntArray()), true)
                sendPositiveResultAndDismiss(false)
            }
            // The return is true even when no view is attached, so in that case neither a screen
            // nor a command follows.
            return true
        }
        return false
    }

    /**
     * Only security system list responses rebuild the pages; other responses go only to the base
     * class.
     */
    override fun <T : BaseResponse?> onUpdate(response: T?, data: Bundle?) {
        super.onUpdate(response, data)
        if (response is GetSecuritySystemListResponse) {
            view?.apply {
                // The return inside apply leaves onUpdate without refreshing when there is no
                // cached response or its items are null. The constructor list is not replaced, so
                // CheckedChangeListener still indexes the original items.
                refresh(getActionSheetModels(alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems ?: return))
            }
        }
    }

    /**
     * When polling starts, the pages are rebuilt from the constructor items, and the stored
     * selections remain in place.
     */
    override fun onPollingStarted(data: Bundle?) {
        super.onPollingStarted(data)
        view?.apply {
            refresh(getActionSheetModels())
        }
    }

    /**
     * It is declared inner so it can reach selectedArmingOptions and the view of the enclosing
     * presenter.
     */
    private inner class CheckedChangeListener(
        private val armingOption: ArmingOptionEnum,
        private val partitionPresentable: PartitionPresentable,
        private val armingStateChoices: List<ArmingStateEnum>
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
            val partitionId = partitionPresentable.id
            // Toggles are ignored while no view is attached.
            val viewPagerCurrentItem = view?.getCurrentPageIndex() ?: return
            val partitionItem = armingStateItems[viewPagerCurrentItem]
            // A toggle is applied only when its partition matches the item at the current page
            // index, so events for any other page change nothing.
            if (partitionPresentable.id == partitionItem.id) {
                if (isChecked) {
                    // The set is created on the first check if no rows were built for this
                    // partition before.
                    if (!selectedArmingOptions.containsKey(partitionId)) {
                        selectedArmingOptions[partitionId] = HashSet()
                    }
                    selectedArmingOptions[partitionId]?.add(armingOption)
                } else {
                    // Unchecking when the partition has no set does nothing.
                    selectedArmingOptions[partitionId]?.remove(armingOption)
                }
                // Only the buttons are rebuilt, so their enabled states follow the new selections
                // while the checkbox rows stay as they are.
                view?.updateButtons(getActionSheetFeatureSpecificButtonModels(armingStateChoices, partitionPresentable))
            }
        }
    }
}
