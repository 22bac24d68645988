/*
 * Declares the alarm-client calls used to bypass sensors. One call sends an arming command for
 * partitions and changes sensor bypass at the same time. The other changes bypass without arming.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface BypassSensorsClient : AlarmClient {

   /**
    * Sensors are passed twice, once as strings and once as id lists. The implementation sends the
    * strings to the panel and gives the ids only to the response listener, so both forms must
    * describe the same sensors.
    */
   fun doSendArmingCommand(
       panelId: Int,
       desiredState: ArmingStateEnum,
       selectedArmingOptions: Set<ArmingOptionEnum>,
       partitionIds: java.util.ArrayList<Int>,
       sensorsToBypass: String,
       sensorsToUnbypass: String,
       sensorsIdsToBypass: java.util.ArrayList<Int>,
       sensorsIdsToUnbypass: java.util.ArrayList<Int>
   )

    fun doSendBypassSensorsRequest(
        panelId: Int,
        sensorsToBypass: String,
        sensorsToUnbypass: String,
        sensorsIdsToBypass: java.util.ArrayList<Int>,
        sensorsIdsToUnbypass: java.util.ArrayList<Int>
    )

}
