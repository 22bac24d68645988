/*
 * Declares one brandWindow call that takes no arguments and returns nothing, leaving all behavior
 * to implementers.
 */
package com.lorvirio.alarmmobile.branding.controller

interface BrandingProvider {
    fun brandWindow()
}
