/*
 * Each instance forwards all calls to the holder's single shared manager, so
 * BrandingManagerHolder.init must run first.
 */
package com.lorvirio.alarmmobile.branding.manager

class AlarmBrandingManager : BrandingManager by BrandingManagerHolder.brandingManager
