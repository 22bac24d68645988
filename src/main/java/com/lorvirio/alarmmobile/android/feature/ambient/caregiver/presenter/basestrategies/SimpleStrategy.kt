/*
 * Base contract: a single no-argument action to execute.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

interface SimpleStrategy {
    fun execute()
}
