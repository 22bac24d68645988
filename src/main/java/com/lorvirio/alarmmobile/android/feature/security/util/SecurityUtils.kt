package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

object SecurityUtils {

    fun getArmingStateChoices(
        armingStateWithValidOptionsList: List<ArmingStateWithValidArmingOptions>,
        currentArmingState: ArmingStateEnum
    ): List<ArmingStateEnum> {
        // From DISARM, every listed state except DISARM is offered. From any other state,
        // including UNKNOWN, only DISARM is offered.
        return if (currentArmingState == ArmingStateEnum.DISARM) {
            armingStateWithValidOptionsList.filter { it.getArmingState() != ArmingStateEnum.DISARM }.map { it.getArmingState() }
        } else { //system is armed, so disarming is the only choice
            arrayListOf(ArmingStateEnum.DISARM)
        }
    }

    // Retrieves the valid choices for arming options in the form of a HashMap
    // with key of ArmingOptionEnum and value of a boolean indicating if the ArmingOption is selected or not
    fun getArmingOptionChoices(
        armingStateWithValidArmingOptionsList: List<ArmingStateWithValidArmingOptions>,
        armingStateChoices: List<ArmingStateEnum>
    ): HashMap<ArmingOptionEnum, Boolean> {
        val validOptionsMap: HashMap<ArmingOptionEnum, Boolean> = HashMap()
        // An option counts as selected if it is selected under any of the chosen states. For
        // example, selected for ARM_STAY but not for ARM_AWAY gives true.
        armingStateWithValidArmingOptionsList.filter { armingStateChoices.contains(it.getArmingState()) }.forEach {
            it.getArmingOptionsWithState().forEach { option ->
                validOptionsMap[option.armingOptionEnum] = validOptionsMap[option.armingOptionEnum] ==  true || option.isSelected
            }
        }
        return validOptionsMap
    }

    // Retrieves the invalid choices for arming options in the form of a List
    fun getInvalidArmingStateChoices(
        armingStateWithValidArmingOptionsList: List<ArmingStateWithValidArmingOptions>,
        armingStateWithInvalidArmingOptionsList: List<ArmingStateWithInvalidArmingOptions>,
        selectedArmingOptions: Set<ArmingOptionEnum>
    ): List<ArmingStateEnum> {
        // Only states in the valid list are checked, so a state that appears only in the invalid
        // list is never reported. For a duplicated state, associateBy keeps the last entry.
        val invalidArmingStateMap = armingStateWithInvalidArmingOptionsList.associateBy( { it.getArmingState() }, { it })
        val validArmingStateMap = armingStateWithValidArmingOptionsList.associateBy( { it.getArmingState() }, { it })

        val invalidArmingStateList: MutableList<ArmingStateEnum> = mutableListOf()

            // if selectedArmingOptions is not a supported ArmingStateEnum set
            // it is also not a valid option for that ArmingStateEnum
        validArmingStateMap.keys.forEach outer@{ key ->
            if (
                !validArmingStateMap[key]?.getArmingOptions().orEmpty().containsAll(selectedArmingOptions)
            ) {
                // Reached when some selected option falls outside this state's valid options. An
                // empty selection always passes this check.
                invalidArmingStateList.add(key)
                return@outer
            }

            // check if selectedArmingOptions is a supported invalid ArmingStateEnum set
            invalidArmingStateMap[key]?.getInvalidOptions()?.forEach inner@{ invalidArmingOption ->
                if (selectedArmingOptions == invalidArmingOption.invalidOption) {
                    // The match is equality on the whole set. A selection of {A, B} does not match
                    // an invalid entry of {A}.
                    invalidArmingStateList.add(key)
                    return@outer
                }
            }

            // selectedArmingOptions is not listed in supported invalid ArmingStateEnum set so it is valid
        }
        return invalidArmingStateList
    }

    @JvmStatic
    fun isPanelEbsCommunicator(response: PanelEbsCommunicatorResponse?): Boolean {
        // A null response is logged and reported as false instead of throwing.
        return if (response != null) {
            response.isPanelEbsCommunicator()
        } else {
            BaseLogger.e("GetSecuritySystemListResponse is found to be null")
            false
        }
    }

    @JvmStatic
    fun GetSecuritySystemListResponse.shouldShowSmartArming(): Boolean {
        // A null list, an empty list, or more than one item all hide smart arming.
        if (getArmingStateItems()?.size != 1) {
            return false
        }

        //since above we ensured there was exactly one element here is how we can retrieve it.
        val armingStateModel = getArmingStateItems()?.first()

        if (null != armingStateModel?.getSmartArmingStateModel()) {
            return armingStateModel.getSmartArmingStateModel()!!.shouldShowSmartArming
        }
        return false
    }

    @JvmStatic
    fun getAndFilterForAltBypassText(armingStateItems: List<ArmingStateItem>?): String {
        // Returns the first non-blank text, or an empty string when the list is null or has none.
        return armingStateItems?.firstOrNull { !it.getAlternateForceBypassText().isNullOrBlank() }?.getAlternateForceBypassText() ?: ""
    }

    @JvmStatic
    fun isHideForceBypass(armingStateItems: List<ArmingStateItem>?): Boolean =
        armingStateItems?.firstOrNull { it.isHideForceBypass() }?.isHideForceBypass() ?: false

    fun List<ArmingStateItem>.toPartitionItems(): List<PartitionItem> = map { PartitionItem(it.id, it.getPartitionName()) }
}
