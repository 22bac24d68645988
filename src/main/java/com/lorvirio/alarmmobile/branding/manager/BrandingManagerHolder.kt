/*
 * Uses the same lazy pattern as the configs holder. init stores a factory, and the first read of
 * brandingManager calls it once and keeps the result.
 */
package com.lorvirio.alarmmobile.branding.manager

object BrandingManagerHolder {
    private lateinit var provider: () -> BrandingManager
    internal val brandingManager by lazy { provider() }

    fun init(provider: () -> BrandingManager) {
        this.provider = provider
    }
}
