/*
 * Hands out the ambient feature's collaborators: permission checkers, voice helpers, request and
 * multi-system access objects, an initials drawable and two setup use cases. Most provide methods
 * build a new object on each call. AmbientManager is instead fetched through getInstance, and the
 * voice call handler provider is returned as an object reference. The two use-case methods are the
 * only open members; they forward to a FamilyCircleUseCaseInjectorUtils held by each injector, so
 * overriding them leaves every other provider unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientInitialExtractor
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleGetStartedButtonPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleInvitePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.CompleteSetupUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandlerProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandlerProviderImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.FamilyCircleOnboardingStatusClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

open class AmbientInjectorUtils {
    /**
     * Created once per injector and reused for every use-case request; the class shown holds no
     * fields of its own.
     */
    private val familyCircleUseCaseInjectorUtils = FamilyCircleUseCaseInjectorUtils()

    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }

    fun provideRequestProcessor(): IRequestProcessor {
        return RequestProcessor()
    }

    fun provideAmbientManager(alarmApplication: AlarmApplication): AmbientManager {
        // Constructs nothing itself: it returns whatever AmbientManager.getInstance yields for the
        // given application.
        return AmbientManager.getInstance(alarmApplication)
    }

    fun provideVoiceUtils(): AmbientVoiceUtils {
        return AmbientVoiceUtils()
    }

    fun provideAmbientVoiceReadPermissionChecker(): AmbientVoiceReadPermissionChecker {
        return AmbientVoiceReadPermissionChecker()
    }

    fun provideAmbientVoiceWritePermissionChecker(): AmbientVoiceWritePermissionChecker {
        return AmbientVoiceWritePermissionChecker()
    }

    fun provideVoiceCallHandlerProvider(): VoiceCallHandlerProvider {
        // VoiceCallHandlerProviderImpl is referenced without a constructor call, so every caller
        // receives the same object.
        return VoiceCallHandlerProviderImpl
    }

    fun provideFamilyCirclePermissionsChecker(): FamilyCirclePermissionsChecker {
        return FamilyCirclePermissionsChecker()
    }

    fun provideFamilyCircleParticipantPermissionChecker(): FamilyCircleParticipantPermissionChecker {
        return FamilyCircleParticipantPermissionChecker()
    }

    fun provideFamilyCircleInvitePermissionChecker(): FamilyCircleInvitePermissionChecker {
        return FamilyCircleInvitePermissionChecker()
    }

    fun provideFamilyCircleGetStartedButtonPermissionChecker(): FamilyCircleGetStartedButtonPermissionChecker {
        return FamilyCircleGetStartedButtonPermissionChecker()
    }

    fun provideInitialDrawable(context: Context, nickName: String): InitialDrawable {
        // The nickname first goes through a new AmbientInitialExtractor, and only the extracted
        // initial reaches the drawable.
        return InitialDrawable(
            context,
            AmbientInitialExtractor().geInitialModel(nickName).initial
        )
    }

    /**
     * Being open, this can be overridden to supply a different use case. The nullable client is
     * passed through untouched, so any null handling happens in the use case.
     */
    open fun provideCompleteSetupUseCase(
        alarmApplication: AlarmApplication,
        client: FamilyCircleOnboardingStatusClient?
    ): CompleteSetupUseCase {
        return familyCircleUseCaseInjectorUtils.provideCompleteSetupUseCase(
            alarmApplication,
            client
        )
    }

    /**
     * Same delegation as provideCompleteSetupUseCase: the nullable geo-device client goes on
     * unchanged.
     */
    open fun provideRegisterGeoDeviceIfNeededUseCase(
        alarmApplication: AlarmApplication,
        client: AmbientRegisterGeoDeviceClient?
    ): RegisterGeoDeviceIfNeededUseCase {
        return familyCircleUseCaseInjectorUtils.provideRegisterGeoDeviceIfNeededUseCase(
            alarmApplication,
            client
        )
    }
}
