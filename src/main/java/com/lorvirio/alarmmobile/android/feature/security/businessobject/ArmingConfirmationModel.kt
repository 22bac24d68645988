/*
 * Immutable holder for what an arming confirmation needs: a message resource, which arming options
 * are valid, which combinations are invalid, and optional extra Bundle arguments.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Bundle
import java.util.EnumMap

data class ArmingConfirmationModel(val tag: String?,
                                   val requestCode: Int,
                                   val commandMessageResourceId: Int,
                                   val validArmingOptions: EnumMap<ArmingOptionEnum, Boolean>,
                                   val invalidArmingOptions: Set<InvalidArmingOption>,
                                   val extraArgs: Bundle?)
