/*
 * Conditional strategy that supplies a fallback for when its check fails.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

interface ChainedStrategy : ConditionalStrategy{
    fun getNextStrategy(): SimpleStrategy
}
