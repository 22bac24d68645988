/*
 * Converts JSON objects to and from GetAmbientCareReceivingSettingsResponse using Moshi's
 * streaming reader and writer. The constructor resolves one delegate adapter per value type from
 * the given Moshi instance, and every call reuses them. fromJson reads keys in any order into
 * locals, then copies those locals onto a newly constructed response, so absent keys keep the
 * class defaults. toJson writes the same nine keys in a fixed order. Non-nullable fields reject a
 * JSON null, while nullable fields record whether their key appeared.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Class for converting a json string into an [GetAmbientCareReceivingSettingsResponse]
 */
public class GetAmbientCareReceivingSettingsResponseJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<GetAmbientCareReceivingSettingsResponse>() {
	/**
	 * selectName returns a matched key's position in this list, and the numbered branches in
	 * fromJson depend on that order, so inserting or reordering a name shifts every index after
	 * it. Matching is exact, so the lowercase careGivers and the capitalized keys must be spelled
	 * as the server sends them.
	 */
	private val options = JsonReader.Options.of(
		"AmbientCareReceiverPermissions",
		"careGivers",
		"DidSeamlesslyLogin",
		"ErrorMessage",
		"Success",
		"SeamlessLoginData",
		"SelectedCustomerPermissions",
		"TokenStatus",
		"TokenRedirectUrl",
	)
	private val ambientCareReceiverPermissionsAdapter =
		moshi.adapter<AmbientCareReceiverPermissions>(
			AmbientCareReceiverPermissions::class.java,
			emptySet(),
			"ambientCareReceiverPermissions",
		)
	/**
	 * A list adapter needs the full generic type, so List<AmbientCareGiverItem> is built with
	 * Types.newParameterizedType rather than a plain class reference.
	 */
	private val listOfAmbientCareGiverItemAdapter = moshi.adapter<List<AmbientCareGiverItem>>(
		Types.newParameterizedType(
			List::class.java,
			AmbientCareGiverItem::class.java,
		),
		emptySet(),
		"careGivers",
	)
	private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
	/**
	 * Shared by ErrorMessage and TokenRedirectUrl, because both are unqualified nullable strings.
	 */
	private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
	/**
	 * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
	 * annotation instead of the plain boolean one; only Success goes through it.
	 */
	private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
		Boolean::class.javaPrimitiveType,
		setOf(ForceStringToBoolean()),
		"isSuccess",
	)
	private val nullableSeamlessLoginDataAdapter =
		moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
	private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(
		CustomerPermissionItem::class.java,
		emptySet(),
		"selectedCustomerPermissions",
	)
	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

	/**
	 * Capacity 61 is the exact length: 21 prefix characters, 39 for the class name and one closing
	 * parenthesis.
	 */
	override fun toString(): String = buildString(61) {
		append("GeneratedJsonAdapter(").append("GetAmbientCareReceivingSettingsResponse")
			.append(')')
	}

	override fun fromJson(reader: JsonReader): GetAmbientCareReceivingSettingsResponse {
		reader.beginObject()
		var ambientCareReceiverPermissions: AmbientCareReceiverPermissions? = null
		var careGivers: List<AmbientCareGiverItem>? = null
		var didSeamlesslyLogin: Boolean? = null
		var errorMessage: String? = null
		var isSuccess: Boolean? = null
		var seamlessLoginData: SeamlessLoginData? = null
		var selectedCustomerPermissions: CustomerPermissionItem? = null
		var tokenStatus: Int? = null
		var urlToken: String? = null
		// These flags tell an explicit JSON null apart from an absent key. For example,
		// "ErrorMessage": null sets the flag and overwrites the default with null, while a missing
		// ErrorMessage leaves the default untouched.
		var errorMessageSet = false
		var seamlessLoginDataSet = false
		var selectedCustomerPermissionsSet = false
		var urlTokenSet = false
		while (reader.hasNext())
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped together with their whole value, so extra server
					// fields do not break parsing.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// For a non-nullable field, a JSON null throws an error naming both the
					// property and the JSON key instead of storing null.
					ambientCareReceiverPermissions = ambientCareReceiverPermissionsAdapter.fromJson(reader)
						?: throw Util.unexpectedNull(
							"ambientCareReceiverPermissions",
							"AmbientCareReceiverPermissions",
							reader,
						)
				}
				1 -> {
					careGivers = listOfAmbientCareGiverItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"careGivers",
						"careGivers",
						reader,
					)
				}
				2 -> {
					didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"didSeamlesslyLogin",
						"DidSeamlesslyLogin",
						reader,
					)
				}
				3 -> {
					errorMessage = nullableStringAdapter.fromJson(reader)
					errorMessageSet = true
				}
				4 -> {
					isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"isSuccess",
						"Success",
						reader,
					)
				}
				5 -> {
					seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
					seamlessLoginDataSet = true
				}
				6 -> {
					selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
					selectedCustomerPermissionsSet = true
				}
				7 -> {
					tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"tokenStatus",
						"TokenStatus",
						reader,
					)
				}
				8 -> {
					// The TokenRedirectUrl key is stored in the urlToken property.
					urlToken = nullableStringAdapter.fromJson(reader)
					urlTokenSet = true
				}
			}
		reader.endObject()
		// Starts from the no-argument constructor so every missing key keeps its declared default.
		// The elvis operator falls back to the current property value whenever a non-nullable
		// local stayed null.
		return GetAmbientCareReceivingSettingsResponse().apply {
			this.ambientCareReceiverPermissions =
				ambientCareReceiverPermissions ?: this.ambientCareReceiverPermissions
			this.careGivers = careGivers ?: this.careGivers
			this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
			if (errorMessageSet) {
				this.errorMessage = errorMessage
			}
			this.isSuccess = isSuccess ?: this.isSuccess
			if (seamlessLoginDataSet) {
				this.seamlessLoginData = seamlessLoginData
			}
			if (selectedCustomerPermissionsSet) {
				this.selectedCustomerPermissions = selectedCustomerPermissions
			}
			this.tokenStatus = tokenStatus ?: this.tokenStatus
			if (urlTokenSet) {
				this.urlToken = urlToken
			}
		}
	}

	/**
	 * Writes all nine keys on every call, using the same JSON names that options matches, so
	 * fromJson recognises each of them.
	 */
	override fun toJson(
		writer: JsonWriter,
		value_: GetAmbientCareReceivingSettingsResponse?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("AmbientCareReceiverPermissions")
		ambientCareReceiverPermissionsAdapter.toJson(writer, value_.ambientCareReceiverPermissions)
		writer.name("careGivers")
		listOfAmbientCareGiverItemAdapter.toJson(writer, value_.careGivers)
		writer.name("DidSeamlesslyLogin")
		booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
		writer.name("ErrorMessage")
		nullableStringAdapter.toJson(writer, value_.errorMessage)
		writer.name("Success")
		booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
		writer.name("SeamlessLoginData")
		nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
		writer.name("SelectedCustomerPermissions")
		nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
		writer.name("TokenStatus")
		intAdapter.toJson(writer, value_.tokenStatus)
		writer.name("TokenRedirectUrl")
		nullableStringAdapter.toJson(writer, value_.urlToken)
		writer.endObject()
	}
}
