package com.lorvirio.alarmmobile.common.actionsheet.config

/**
 * Return type of the provider passed to ActionSheetBrandedConfigsHolder.init.
 */
interface ActionSheetBrandedConfigs {

    /**
     * If the action sheet is enabled
     */
    val actionSheetEnabled: Boolean
}
