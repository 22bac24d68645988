/*
 * Factory methods for the caregiver ambient feature that extend the shared ambient injector with
 * caregiver-specific helpers. Every method calls a constructor directly, so each call yields a
 * fresh instance; nothing is cached, and a caller that needs one shared helper must keep the
 * returned object itself. The methods need no call order, and any argument is passed straight to
 * the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.MpersPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.usecases.FamilyCircleFinishSetupClickedUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleEditInfoPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeProvider
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeResultListener
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * None of these methods is marked override, so they add to the inherited providers rather than
 * replacing them.
 */
class CareGiverInjectorUtils : AmbientInjectorUtils() {

    fun provideMpersPermissionChecker(): MpersPermissionChecker {
        return MpersPermissionChecker()
    }

    fun provideFamilyCircleEditInfoPermissionChecker(): FamilyCircleEditInfoPermissionChecker {
        return FamilyCircleEditInfoPermissionChecker()
    }

    /**
     * The Context is passed through unchanged, so the caller's choice of context decides what the
     * helper holds.
     */
    fun provideAmbientCardItemUtils(context: Context) =
        AmbientCardItemUtils(context)

    fun provideAmbientCareGiverUtils() = AmbientCareGiverUtils()

    fun provideUiModelFactory() = UiModelFactory()

    /**
     * Each call binds a new extractor to the size model given, so different sizes need separate
     * calls.
     */
    fun provideAmbientInitialExtractor(initialSizeModel: AmbientInitialSizeModel) =
        AmbientInitialExtractor(initialSizeModel)

    fun provideAmbientEventsUtil() = AmbientEventsUtil()

    fun provideAmbientDisplayTimeUtil() = AmbientDisplayTimeUtil()

    /**
     * The caller supplies the listener, so this provider reports its results to whatever listener
     * that caller passed.
     */
    fun provideCountryCodeProvider(
        alarmApplication: AlarmApplication,
        countryCodeResultListener: CountryCodeResultListener
    ) = CountryCodeProvider(alarmApplication, countryCodeResultListener)

    fun provideCreateLoginButtonClickHandler(mAlarmApplication: AlarmApplication) =
        CreateLoginButtonClickHandler(mAlarmApplication)

    fun provideFamilyCircleBottomSheetController(application: AlarmApplication): FamilyCircleBottomSheetController{
        return FamilyCircleBottomSheetController(application)
    }

    fun provideFamilyCircleFinishSetupClickedUseCase(application: AlarmApplication): FamilyCircleFinishSetupClickedUseCase {
        return FamilyCircleFinishSetupClickedUseCase(application)
    }
}
