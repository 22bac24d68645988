/*
 * Keeps care-receiver ambient state in the shared preferences file supplied by
 * CareReceiverInjectorUtils: the latest step record, the device onboarding time, the time of the
 * last nonzero step reading, and two onboarding flags. Step records are written as a string and
 * parsed again on every read, so a malformed stored value reads as null rather than throwing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SharedPreferenceStepsRecord
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AmbientPreferencesAdapter(context: Context,
	injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()) {
	companion object {
		private const val LAST_STEPS_RECORD_KEY = "AMBIENT_LAST_STEPS_RECORD"
		private const val AMBIENT_DEVICE_ONBOARDING_TIMESTAMP_KEY = "AMBIENT_DEVICE_ONBOARDING_TIMESTAMP"
		private const val LAST_STEP_TIMESTAMP_KEY = "AMBIENT_LAST_STEP_TIMESTAMP"
		private const val SHOULD_SHOW_WELCOME_SCREEN_KEY = "AMBIENT_SHOULD_SHOW_WELCOME_SCREEN"
		private const val CARE_RECEIVER_ONBOARDING_DONE_KEY = "AMBIENT_CARE_RECEIVER_ONBOARDING_DONE"
	}

	private val basePreferencesAdapter = injectorUtils.provideBasePreferencesAdapter(context)

	val stepsRecord: SharedPreferenceStepsRecord?
		get() {
			// A missing key and a stored null both become an empty string, which parses to null.
			val recordString = basePreferencesAdapter.getString(LAST_STEPS_RECORD_KEY, "") ?: ""
			return stepsRecordFromString(recordString)
		}

	/**
	 * Reads 0 until saveDeviceOnboaridngTimestamp has stored a value.
	 */
	val deviceOnboaridngTimestamp: Long
		get() = basePreferencesAdapter.getLong(AMBIENT_DEVICE_ONBOARDING_TIMESTAMP_KEY, 0)

	fun saveStepsRecord(stepsRecord: SharedPreferenceStepsRecord) {
		// Reading it back depends on the record's toString() producing the three pipe-separated
		// fields that stepsRecordFromString expects; any other format reads back as null.
		basePreferencesAdapter.putString(LAST_STEPS_RECORD_KEY, stepsRecord.toString())

		// Only a nonzero step count moves the last-step time; a record of (0, 1200, t) is stored,
		// but the earlier timestamp stays.
		if (stepsRecord.stepsValue != 0) {
			saveLastStepTimestamp(stepsRecord.timestampMs)
		}
	}

	fun saveDeviceOnboaridngTimestamp(timestampMs: Long) {
		basePreferencesAdapter.putLong(AMBIENT_DEVICE_ONBOARDING_TIMESTAMP_KEY, timestampMs)
	}

	private fun saveLastStepTimestamp(timestampMs: Long) {
		basePreferencesAdapter.putLong(LAST_STEP_TIMESTAMP_KEY, timestampMs)
	}

	fun getLastStepTimestamp(defaultValue: Long): Long {
		return basePreferencesAdapter.getLong(LAST_STEP_TIMESTAMP_KEY, defaultValue)
	}

	/**
	 * Defaults to true, so the welcome screen shows until something sets this to false.
	 */
	var shouldShowWelcomeScreen: Boolean
		get() = basePreferencesAdapter.getBoolean(SHOULD_SHOW_WELCOME_SCREEN_KEY, true)
		set(newShouldShowUsage) {
			basePreferencesAdapter.putBoolean(SHOULD_SHOW_WELCOME_SCREEN_KEY, newShouldShowUsage)
		}

	/**
	 * Stays false until something marks onboarding done.
	 */
	var ambientCareReceiverOnboardingDone: Boolean
		get() = basePreferencesAdapter.getBoolean(CARE_RECEIVER_ONBOARDING_DONE_KEY, false)
		set(newShouldShowUsage) {
			basePreferencesAdapter.putBoolean(CARE_RECEIVER_ONBOARDING_DONE_KEY, newShouldShowUsage)
		}

	/**
	 * Worked example: "5|250|9000" gives (5, 250, 9000); "5|x|9000" logs a warning and gives null;
	 * "5|250" has two pieces and gives null without a warning.
	 */
	private fun stepsRecordFromString(recordString: String): SharedPreferenceStepsRecord? {
		if (recordString.isNotEmpty()) {
			val pieces = recordString.split("|")

			if (pieces.size == 3) {
				val stepsValue = pieces[0].toIntOrNull()
				val absoluteStepValue = pieces[1].toIntOrNull()
				val timestampMs = pieces[2].toLongOrNull()

				if (stepsValue !== null && absoluteStepValue !== null && timestampMs !== null) {
					return SharedPreferenceStepsRecord(stepsValue, absoluteStepValue, timestampMs)
				}
				BaseLogger.w("Invalid SharedPreferenceStepsRecord: $recordString")
			}
		}

		return null
	}
}
