/*
 * Gives access to a BuildConfigHelper through one method that implementers supply.
 */
package com.lorvirio.alarmmobile.core.util

interface BuildConfigHelperProvider {
    fun provideBuildConfigHelper(): BuildConfigHelper
}
