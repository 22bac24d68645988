/*
 * Each read of dsManager builds a new DSManager.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.factory

import com.lorvirio.alarmmobile.dailysummary.DSManager

class DSFactoryImpl : DSFactory {
    override val dsManager: DSManager
        get() = DSManager()
}
