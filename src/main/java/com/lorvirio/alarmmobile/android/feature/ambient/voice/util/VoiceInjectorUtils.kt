/*
 * Acts as a factory for the voice-calling feature's dependencies: system services, preferences,
 * settings intents, network clients, push-token use cases, audio helpers and coroutine scopes.
 * Most methods build a new object or look up a service on each call. The class declares no fields,
 * so its methods can be called in any order. Because the class is open, a subclass or mock can
 * replace it and change what the voice code receives. Methods marked RequiresApi O must only be
 * called on API 26 or later.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager

import androidx.annotation.RequiresApi
import androidx.preference.PreferenceManager

import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.TwilioGenerateTokenClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.TwilioGenerateTokenClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceCallClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceSDKWrapper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManagerApi
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceRingtonesHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases.RegisterPushTokenUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases.UnregisterPushTokenUseCase
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.intent.createFullScreenIntentSettingsIntent
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent as createOpenSettingsIntentFromUtils
import com.twilio.audioswitch.AudioSwitch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class VoiceInjectorUtils : AmbientInjectorUtils() {

    /**
     * Returns the app's default preferences file, which the platform caches, so repeated calls
     * share one instance; it can be passed to VoicePreferencesWrapper.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Calls the util function through its import alias, because a bare call to
     * createOpenSettingsIntent here would resolve to this member and recurse forever.
     */
    fun createOpenSettingsIntent(context: Context): Intent {
        return createOpenSettingsIntentFromUtils(context)
    }


    fun provideVoiceSDKWrapper(): VoiceSDKWrapper {
        return VoiceSDKWrapper()
    }

    fun provideVoiceRingtonesHandler(context: Context): VoiceRingtonesHandler {
        return VoiceRingtonesHandler(context)
    }

    /**
     * Looks up the default ringtone URI at call time, so a change in system settings takes effect
     * on the next call.
     */
    fun provideDefaultRingtone(context: Context) : Ringtone {
        return RingtoneManager.getRingtone(context,
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE))
    }

    /**
     * Although the method needs API 26, API 31 and above get the vibrator from VibratorManager,
     * while API 26 to 30 use the deprecated VIBRATOR_SERVICE lookup; for example, an API 30 device
     * takes the else branch.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun provideDefaultVibrator(context: Context): Vibrator {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun provideVoiceIntentProvider() : VoiceIntentProvider {
        return VoiceIntentProvider()
    }

    /**
     * Returns the VoiceConferenceManagerApi interface type, so callers depend only on that
     * contract.
     */
    fun provideVoiceConferenceManager(alarmApplication : AlarmApplication) : VoiceConferenceManagerApi {
        return VoiceConferenceManager(alarmApplication)
    }


    /**
     * Unlike provideVoiceCallClient, this builds its own RequestProcessor on each call, so the
     * caller cannot choose the processor.
     */
    fun provideTwilioGenerateTokenClient(alarmApplication: AlarmApplication, clientListener : AlarmClient.AlarmClientListener): TwilioGenerateTokenClient {
        return TwilioGenerateTokenClientImpl(alarmApplication, requestProcessor = RequestProcessor(), clientListener)
    }

    /**
     * Both tokens are passed through unchanged; the register and unregister factories take the
     * same two Strings in the same order, so the compiler will not catch swapped arguments.
     */
    fun provideUnregisterPushTokenUseCase(accessToken: String, firebaseToken: String): UnregisterPushTokenUseCase {
        return UnregisterPushTokenUseCase(accessToken, firebaseToken)
    }

    fun provideRegisterPushTokenUseCase(accessToken: String, firebaseToken: String): RegisterPushTokenUseCase {
        return RegisterPushTokenUseCase(accessToken, firebaseToken)
    }

    /**
     * Returns the VoiceDialogFactory object itself without constructing anything, so every caller
     * receives the same reference.
     */
    fun provideVoiceDialogFactory() = VoiceDialogFactory

    /**
     * Each call makes an independent scope, and CoroutineScope adds its own Job because the
     * context has none, so cancelling one scope leaves the others running; Main is the default,
     * and tests can pass another dispatcher.
     */
    fun provideCoroutineScope(
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    ) = CoroutineScope(coroutineDispatcher)

    /**
     * Gives milliseconds since boot, including sleep; this value never jumps when the user changes
     * the clock, so the difference between two readings is a reliable duration.
     */
    fun provideElapsedRealTime() = SystemClock.elapsedRealtime()

    fun provideVoiceCallClient(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener): VoiceCallClientImpl {
        return VoiceCallClientImpl(application, requestProcessor, listener)
    }

    fun provideVoiceToastDispatcher(context: Context) =
        VoiceToastDispatcher(context = context)

    /**
     * AudioSwitch receives the focus listener, so the caller is told about focus gains and losses.
     */
    fun provideAudioSwitch(appContext: Context, audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener) =
        AudioSwitch(appContext,
            audioFocusChangeListener = audioFocusChangeListener)

    fun provideAudioManager(appContext: Context) =
        appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager


    fun provideNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun provideSystemNotificationSettingsIntent(context: Context): Intent
    {
        return NotificationPermissionHelper.getSystemNotificationSettingsIntent(context)
    }

    fun provideFullScreenIntentSettingsIntent(context: Context): Intent {
        return createFullScreenIntentSettingsIntent(context)
    }

    /**
     * Each call returns a new, unconfigured builder, so settings from one caller never carry over
     * to another.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun provideAudioAttributesBuilder() = AudioAttributes.Builder()

    /**
     * gainType should be one of the AudioManager AUDIOFOCUS_GAIN constants; the platform builder
     * rejects other values with IllegalArgumentException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun provideAudioFocusRequestBuilder(gainType: Int) = AudioFocusRequest.Builder(gainType)
}
