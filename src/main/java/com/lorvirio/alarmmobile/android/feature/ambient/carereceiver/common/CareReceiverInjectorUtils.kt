/*
 * Factory methods that build the care-receiver feature's collaborators: preference adapters, the
 * step persistence handler, the sensor manager, a fused location client and its request settings,
 * intent filters for battery and charger broadcasts, and small helper objects. No state is kept
 * between calls, so every call builds a fresh object or looks up a system service.
 * AmbientPreferencesAdapter takes an instance of this class as a default constructor argument and
 * calls provideBasePreferencesAdapter on it, so a caller can swap in a different instance to
 * change where preferences come from.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.DummyDeviceFenceLinkRequestListener
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientService
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SensorEventWrapper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SharedPreferenceStepsRecord
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsPersistenceHandler
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientGeoServicePasswordStore
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientGeoServicesPasswordStoreImpl
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class CareReceiverInjectorUtils: AmbientInjectorUtils() {
	fun provideStepsPersistenceHandler(ambientPreferencesAdapter: AmbientPreferencesAdapter): StepsPersistenceHandler {
		// Passes the main thread's looper whichever thread calls this, so the handler is tied to
		// the main thread rather than to the caller's.
		return StepsPersistenceHandler(Looper.getMainLooper(), ambientPreferencesAdapter)
	}

	fun provideAmbientPreferencesAdapter(context: Context): AmbientPreferencesAdapter {
		return AmbientPreferencesAdapter(context)
	}

	fun provideSensorManager(context: Context): SensorManager {
		// A null result from getSystemService makes this cast throw instead of returning null.
		return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
	}

	fun provideCareReceiverUtils(): AmbientCareReceiverUtils {
		return AmbientCareReceiverUtils()
	}

	fun provideSensorEventWrapper(event: SensorEvent?): SensorEventWrapper {
		return SensorEventWrapper(event)
	}

	fun provideSharedPreferenceStepsRecord(stepsValue: Int, absoluteStepValue: Int, timestampMs: Long):
			SharedPreferenceStepsRecord = SharedPreferenceStepsRecord(stepsValue, absoluteStepValue, timestampMs)

	fun provideBasePreferencesAdapter(context: Context): BasePreferencesAdapter {
		// Every adapter built here opens the same private preferences file, so values written
		// through one adapter are read back by any other.
		return BasePreferencesAdapter(context.getSharedPreferences("AMBIENT_PREFERENCE_KEY",
			Context.MODE_PRIVATE))
	}

	fun provideStepCounterServiceIntent(context: Context): Intent {
		// An explicit intent that names AmbientService directly, so it resolves only to that
		// component in this app.
		return Intent(context, AmbientService::class.java)
	}

	fun provideBatteryStateGetIntentFilter(): IntentFilter {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering with this filter returns
		// the most recent battery status intent at once.
		return IntentFilter(Intent.ACTION_BATTERY_CHANGED)
	}

	fun provideBatteryMonitoringIntentFilter(): IntentFilter {
		// One filter covers low and okay battery as well as charger plug and unplug, so a single
		// receiver hears all four power transitions.
		val powerChangedIntentFilter = IntentFilter(Intent.ACTION_BATTERY_LOW)
		powerChangedIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
		powerChangedIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
		powerChangedIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)

		return powerChangedIntentFilter
	}

	fun provideLocationProviderClient(appContext: Context): FusedLocationProviderClient {
		return LocationServices.getFusedLocationProviderClient(appContext)
	}

	fun provideLocationRequest(): LocationRequest {
		// 15 minute update interval, at most one update every 5 minutes
		return LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 900000L)
			.setMinUpdateIntervalMillis(300000L)
			.build()
	}

	internal fun provideDummyDeviceFenceLinkRequestListener(request: SetAmbientCareReceiverDeviceFenceLinksRequest,
												   appNetworkInterface: AppNetworkInterface):
			DummyDeviceFenceLinkRequestListener {
		// Each listener gets its own new, empty Bundle as its extras.
		return DummyDeviceFenceLinkRequestListener(request, appNetworkInterface, Bundle())
	}

	fun provideLocationRequestPresenterHelper(presenter: LocationRequestPresenter):
			LocationRequestPresenterHelper {
		return LocationRequestPresenterHelper(presenter)
	}

	fun provideAmbientGeoServicesPasswordStore(): AmbientGeoServicePasswordStore {
		// Returns the implementation under its interface type, so callers depend only on
		// AmbientGeoServicePasswordStore.
		return AmbientGeoServicesPasswordStoreImpl()
	}

	fun provideAmbientUtils(): AmbientUtils {
		return AmbientUtils()
	}
}
