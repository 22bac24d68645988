/*
 * Constructs the two family-circle use cases from the application and an optional client,
 * returning a new instance on every call. AmbientInjectorUtils forwards its open provide methods
 * here. A null client is passed straight to the use case constructors, which decide how to handle
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.CompleteSetupUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.FamilyCircleOnboardingStatusClient
import com.lorvirio.alarmmobile.api.AlarmApplication

class FamilyCircleUseCaseInjectorUtils {
    fun provideRegisterGeoDeviceIfNeededUseCase(alarmApplication: AlarmApplication, client: AmbientRegisterGeoDeviceClient?): RegisterGeoDeviceIfNeededUseCase {
        return RegisterGeoDeviceIfNeededUseCase(alarmApplication, client)
    }

    fun provideCompleteSetupUseCase(alarmApplication: AlarmApplication, client: FamilyCircleOnboardingStatusClient?): CompleteSetupUseCase {
        return CompleteSetupUseCase(alarmApplication, client)
    }
}
