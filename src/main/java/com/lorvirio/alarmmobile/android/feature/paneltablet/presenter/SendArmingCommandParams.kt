/*
 * Bundles everything needed to send an arming command for one partition into one value object.
 * Equality and hashing are written by hand: equals checks each property in declared order and
 * stops at the first mismatch, and hashCode folds the same properties together.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.ArmingDelay
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.SendArmingCommandStrings
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import java.util.Arrays

/**
 * Because armingState is a var, changing it also changes what equals and hashCode return, so an
 * instance's hash can change after it has been stored in a hash-based collection.
 */
data class SendArmingCommandParams(val application: AlarmApplication,
                                   val msaManager: IMultiSystemAccessManager,
                                   val requestProcessor: IRequestProcessor,
                                   val partitionId: Int,
                                   var armingState: ArmingStateEnum,
                                   val selectedArmingOptions: IntArray,
                                   val armingDelay: ArmingDelay,
                                   val strings: SendArmingCommandStrings,
                                   val alarmStatus: AlarmStatusProvider) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check smart-casts other, so the lines below can read its properties directly.
        if (other !is SendArmingCommandParams) return false

        if (application != other.application) return false
        if (msaManager != other.msaManager) return false
        if (requestProcessor != other.requestProcessor) return false
        if (partitionId != other.partitionId) return false
        if (armingState != other.armingState) return false
        // Arrays are compared by reference
        if (selectedArmingOptions !== other.selectedArmingOptions) return false
        if (armingDelay != other.armingDelay) return false
        if (strings != other.strings) return false
        if (alarmStatus != other.alarmStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step computes 31 * result + nextHash; for example, a result of 2 and a next hash of
        // 5 give 67. Int overflow wraps silently.
        var result = application.hashCode()
        result = 31 * result + msaManager.hashCode()
        result = 31 * result + requestProcessor.hashCode()
        result = 31 * result + partitionId.hashCode()
        result = 31 * result + armingState.hashCode()
        // The array's contents are hashed here rather than its reference. An empty array
        // contributes 1.
        result = 31 * result + Arrays.hashCode(selectedArmingOptions)
        result = 31 * result + armingDelay.hashCode()
        result = 31 * result + strings.hashCode()
        result = 31 * result + alarmStatus.hashCode()
        return result
    }
}
