/*
 * Forwards every BrandedConfigs call to the holder's instance, which is resolved when this object
 * initializes.
 */
package com.lorvirio.alarmmobile.branding.config

object CoreBrandedConfigs : BrandedConfigs by BrandedConfigsHolder.brandedConfigs
