/*
 * Extends the base installation dependency provider with the commissioning session repository,
 * which presenters use both to seed their base class and to read the current session.
 */
package com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepositoryImpl

class CommissioningSessionDependencyProvider : BaseInstallationDependencyProvider() {
    fun provideCommissioningSessionRepository(): CommissioningSessionRepository {
        // Returns the single object instance, so every caller shares the same repository state.
        return CommissioningSessionRepositoryImpl
    }
}
