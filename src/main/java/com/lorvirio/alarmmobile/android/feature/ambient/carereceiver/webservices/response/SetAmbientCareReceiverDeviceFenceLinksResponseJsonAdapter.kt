/*
 * Converts JSON objects to and from SetAmbientCareReceiverDeviceFenceLinksResponse using Moshi's
 * streaming API. Delegate adapters are resolved once from the given Moshi instance and reused on
 * every call. fromJson reads keys in any order into locals, then applies them to a new response,
 * keeping class defaults for absent keys. toJson always writes the eight keys in a fixed order.
 * The adapter follows the same pattern as the settings response adapter, with affectedFences
 * replacing the permission and care-giver fields.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Class for converting a json string into an [SetAmbientCareReceiverDeviceFenceLinksResponse]
 */
public class SetAmbientCareReceiverDeviceFenceLinksResponseJsonAdapter(moshi: Moshi,) :
	JsonAdapter<SetAmbientCareReceiverDeviceFenceLinksResponse>() {
	/**
	 * Order matters: selectName returns the index of the matched name, and the branches in
	 * fromJson are numbered to match, so affectedFences is 0 and TokenRedirectUrl is 7.
	 */
	private val options = JsonReader.Options.of(
		"affectedFences",
		"DidSeamlesslyLogin",
		"ErrorMessage",
		"Success",
		"SeamlessLoginData",
		"SelectedCustomerPermissions",
		"TokenStatus",
		"TokenRedirectUrl",
	)
	/**
	 * Used for both affectedFences and TokenStatus, which are both non-nullable ints.
	 */
	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "affectedFences")
	private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
	private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
	/**
	 * Only Success goes through the adapter registered for the ForceStringToBoolean qualifier;
	 * DidSeamlesslyLogin uses the plain boolean adapter.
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

	/**
	 * Capacity 68 is the exact length: 21 prefix characters, 46 for the class name and the closing
	 * parenthesis.
	 */
	override fun toString(): String = buildString(68) {
		append("GeneratedJsonAdapter(").append("SetAmbientCareReceiverDeviceFenceLinksResponse")
			.append(')')
	}

	override fun fromJson(reader: JsonReader): SetAmbientCareReceiverDeviceFenceLinksResponse {
		reader.beginObject()
		var affectedFences: Int? = null
		var didSeamlesslyLogin: Boolean? = null
		var errorMessage: String? = null
		var isSuccess: Boolean? = null
		var seamlessLoginData: SeamlessLoginData? = null
		var selectedCustomerPermissions: CustomerPermissionItem? = null
		var tokenStatus: Int? = null
		var urlToken: String? = null
		// Each flag is set only when its key appears. An explicit null for ErrorMessage,
		// SeamlessLoginData, SelectedCustomerPermissions or TokenRedirectUrl therefore clears the
		// property, while an absent key keeps its default.
		var errorMessageSet = false
		var seamlessLoginDataSet = false
		var selectedCustomerPermissionsSet = false
		var urlTokenSet = false
		while (reader.hasNext())
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are dropped along with their entire value.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// A JSON null for a non-nullable field fails at once with an error naming the
					// property and the key.
					affectedFences = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"affectedFences",
						"affectedFences",
						reader,
					)
				}
				1 -> {
					didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"didSeamlesslyLogin",
						"DidSeamlesslyLogin",
						reader,
					)
				}
				2 -> {
					errorMessage = nullableStringAdapter.fromJson(reader)
					errorMessageSet = true
				}
				3 -> {
					isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"isSuccess",
						"Success",
						reader,
					)
				}
				4 -> {
					seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
					seamlessLoginDataSet = true
				}
				5 -> {
					selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
					selectedCustomerPermissionsSet = true
				}
				6 -> {
					tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"tokenStatus",
						"TokenStatus",
						reader,
					)
				}
				7 -> {
					// TokenRedirectUrl populates the urlToken property.
					urlToken = nullableStringAdapter.fromJson(reader)
					urlTokenSet = true
				}
			}
		reader.endObject()
		return SetAmbientCareReceiverDeviceFenceLinksResponse().apply {
			// Example: a body without affectedFences leaves the local null, so the elvis keeps the
			// constructor default of 0, while "affectedFences": 3 yields 3.
			this.affectedFences = affectedFences ?: this.affectedFences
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
	 * Writes every key on each call, including ones fromJson treats as optional, in the same order
	 * as the options table.
	 */
	override fun toJson(
		writer: JsonWriter,
		value_: SetAmbientCareReceiverDeviceFenceLinksResponse?,
	) {
		// Null input throws instead of writing JSON null; wrap the adapter with nullSafe() to
		// allow it.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("affectedFences")
		intAdapter.toJson(writer, value_.affectedFences)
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
