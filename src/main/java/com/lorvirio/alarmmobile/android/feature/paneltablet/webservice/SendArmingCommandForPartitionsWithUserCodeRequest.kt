/*
 * Builds the arming request for a single partition, wrapping partitionId in a one-element list for
 * the parent and adding the user code to the post data under UserCode.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

class SendArmingCommandForPartitionsWithUserCodeRequest(
    applicationId: Int,
    partitionId: Int,
    desiredState: ArmingStateEnum,
    armingOptions: Set<ArmingOptionEnum>,
    userCode:String) : SendArmingCommandForPartitionsRequest(applicationId, arrayListOf(partitionId), desiredState, armingOptions)
{
    init{
        setPostData("UserCode", userCode)
    }
    /**
     * Replaces the parent's action name with the user-code variant.
     */
    override fun getAction(): String{
        return "SendArmingCommandForPartitionsWithUserCode"
    }
}
