package com.lorvirio.alarmmobile.branding.util

import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState
import com.lorvirio.alarmmobile.branding.config.BrandedConfigs
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs

/**
 * Determines whether the powered by footer should be shown based on the [PoweredByFooterState] enum flag.
 *
 * @param brandedConfigs An instance of [BrandedConfigs] used for the default case.
 * @return Whether the powered by footer should be shown.
 */
fun PoweredByFooterState.shouldShowPoweredByFooter(brandedConfigs: BrandedConfigs = CoreBrandedConfigs): Boolean {
    return when (this) {
        PoweredByFooterState.SHOW -> true
        PoweredByFooterState.HIDE -> false
        // Only DEFAULT consults the config; SHOW and HIDE override it. The when is exhaustive, so
        // a new enum value must be handled here to compile.
        PoweredByFooterState.DEFAULT -> !brandedConfigs.hidePoweredByFooterInApp
    }
}
