/*
 * Strategy whose execution is gated by a boolean check it provides.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies

interface ConditionalStrategy : SimpleStrategy{
    fun canBeExecuted() : Boolean
}
