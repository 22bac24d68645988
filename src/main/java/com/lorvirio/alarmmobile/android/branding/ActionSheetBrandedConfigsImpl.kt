/*
 * Fixed branding setting that turns the action sheet on for this app.
 */
package com.lorvirio.alarmmobile.android.branding

import com.lorvirio.alarmmobile.common.actionsheet.config.ActionSheetBrandedConfigs

class ActionSheetBrandedConfigsImpl : ActionSheetBrandedConfigs {

    override val actionSheetEnabled: Boolean
        get() = true

}
