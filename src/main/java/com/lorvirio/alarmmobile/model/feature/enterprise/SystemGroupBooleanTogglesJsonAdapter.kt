/*
 * Converts SystemGroupBooleanToggles to and from a two-key JSON object. fromJson matches keys by
 * index against options, reads each with one shared Boolean adapter and clears a mask bit for
 * every key it saw. With both keys present it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic default-argument constructor, found reflectively once and cached in
 * constructorRef, so absent flags take their declared defaults.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupBooleanTogglesJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroupBooleanToggles>() {
		/**
		 * Position in this list is the index selectName returns: 0 for the view flag, 1 for the
		 * edit flag, -1 for any other key.
		 */
		private val options = JsonReader.Options.of(
				"CanViewDeviceNotificationSettings",
				"CanEditDeviceNotificationSettings"
		)

		private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
				Boolean::class.javaPrimitiveType,
				emptySet(),
				"canViewDeviceNotificationSettings"
		)

		/**
		 * Cached synthetic constructor that fills in defaults for properties missing from the JSON.
		 */
		@Volatile
		private var constructorRef: Constructor<SystemGroupBooleanToggles>? = null
		override fun toString() = StringBuilder(47)
				.append("GeneratedJsonAdapter(")
				.append("SystemGroupBooleanToggles")
				.append(')')
				.toString()

		override fun fromJson(reader: JsonReader): SystemGroupBooleanToggles? {
				var canViewDeviceNotificationSettings: Boolean? = false
				var canEditDeviceNotificationSettings: Boolean? = false
				// A cleared bit marks a defaulted property that was read from the JSON
				var bitDefaultConstructorMarker = -1
				reader.beginObject()
				while (reader.hasNext()) {
						when (reader.selectName(options)) {
								-1 -> {
										// Unknown keys are skipped together with their whole
										// value, so extra fields in the JSON don't stop parsing.
										reader.skipName()
										reader.skipValue()
								}
								0 -> {
										canViewDeviceNotificationSettings = booleanAdapter.fromJson(reader)
										if (canViewDeviceNotificationSettings == null) {
												throw Util.unexpectedNull(
														"canViewDeviceNotificationSettings",
														"CanViewDeviceNotificationSettings",
														reader
												)
										}
										bitDefaultConstructorMarker = bitDefaultConstructorMarker and 0x00000001.inv()
								}
								1 -> {
										canEditDeviceNotificationSettings = booleanAdapter.fromJson(reader)
										if (canEditDeviceNotificationSettings == null) {
												throw Util.unexpectedNull(
														"canEditDeviceNotificationSettings",
														"CanEditDeviceNotificationSettings",
														reader
												)
										}
										bitDefaultConstructorMarker = bitDefaultConstructorMarker and 0x00000002.inv()
								}
						}
				}
				reader.endObject()
				// Starting from -1 (all bits set), clearing bits 0 and 1 gives -4, meaning both
				// keys were read; if only the view key appeared the mask is -2, and the edit flag
				// must come from its default.
				return if (bitDefaultConstructorMarker == -4) {
						SystemGroupBooleanToggles(
								canViewDeviceNotificationSettings!!,
								canEditDeviceNotificationSettings!!
						)
				} else {
						// Parameter types mirror the synthetic constructor: both flags, the Int
						// default mask, then the marker type; the lookup runs only while
						// constructorRef is still null.
						val localConstructor: Constructor<SystemGroupBooleanToggles> =
								this.constructorRef ?: SystemGroupBooleanToggles::class.java.getDeclaredConstructor(
										Boolean::class.javaPrimitiveType,
										Boolean::class.javaPrimitiveType,
										Int::class.javaPrimitiveType,
										Util.DEFAULT_CONSTRUCTOR_MARKER
								).also {
										this.constructorRef = it
								}
						// Bits still set in the mask make the constructor ignore the passed
						// placeholder false and apply the declared default; the marker argument is
						// passed as null.
						localConstructor.newInstance(
								canViewDeviceNotificationSettings,
								canEditDeviceNotificationSettings,
								bitDefaultConstructorMarker,
								null
						)
				}
		}

		/**
		 * A null object throws instead of being written as JSON null; callers that need nulls must
		 * wrap the adapter with nullSafe.
		 */
		override fun toJson(writer: JsonWriter, toggles: SystemGroupBooleanToggles?) {
				if (toggles == null) {
						throw NullPointerException(
								"value_ was null! Wrap in .nullSafe() to write nullable values."
						)
				}
				writer.beginObject()
				writer.name("CanViewDeviceNotificationSettings")
				booleanAdapter.toJson(writer, toggles.canViewDeviceNotificationSettings)
				writer.name("CanEditDeviceNotificationSettings")
				booleanAdapter.toJson(writer, toggles.canEditDeviceNotificationSettings)
				writer.endObject()
		}
}
