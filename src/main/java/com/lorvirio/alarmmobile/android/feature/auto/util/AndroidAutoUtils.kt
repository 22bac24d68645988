/*
 * Reports whether Android Auto settings apply to this device: on phones and foldables, yet not
 * other tablets.
 */
package com.lorvirio.alarmmobile.android.feature.auto.util

import com.lorvirio.alarmmobile.api.AppInstanceHolder

object AndroidAutoUtils {

    fun supportsAndroidAutoSettings(): Boolean {
        val appInstance = AppInstanceHolder().appInstance
        return !appInstance.isTablet || appInstance.isFoldable
    }
}
