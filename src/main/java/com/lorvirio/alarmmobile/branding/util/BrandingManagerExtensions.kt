package com.lorvirio.alarmmobile.branding.util

import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.branding.manager.BrandingManager

/**
 * Determines whether the powered by footer should be shown based on the current branding manager state.
 *
 * This extension function evaluates the powered by footer state and returns a boolean indicating
 * whether the powered by footer should be displayed in the user interface.
 *
 * @receiver [BrandingManager] The branding manager instance that contains the powered by footer state.
 * @return [Boolean] `true` if the powered by footer should be shown, `false` otherwise.
 */
fun BrandingManager.shouldShowPoweredByFooter(): Boolean {
    // Always uses CoreBrandedConfigs, so a DEFAULT state falls back to the core config's
    // hidePoweredByFooterInApp flag, not to any other config instance.
    return this.poweredByFooterState.shouldShowPoweredByFooter(CoreBrandedConfigs)
}
