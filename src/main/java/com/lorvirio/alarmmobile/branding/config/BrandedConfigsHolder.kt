/*
 * Stores a factory for the BrandedConfigs. init must run before the first read, which calls the
 * factory once and caches the result.
 */
package com.lorvirio.alarmmobile.branding.config

object BrandedConfigsHolder {
    private lateinit var provider: () -> BrandedConfigs
    internal val brandedConfigs by lazy { provider() }

    fun init(provider: () -> BrandedConfigs) {
        this.provider = provider
    }
}
