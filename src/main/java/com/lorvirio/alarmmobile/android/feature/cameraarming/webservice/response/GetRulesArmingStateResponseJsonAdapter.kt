/*
 * Converts GetRulesArmingStateResponse to and from JSON with Moshi. fromJson walks the object
 * once, matches each key against the options table, decodes the value with the matching delegate
 * adapter and holds it in a local. It then builds the response from the required RulesList and
 * copies the optional BaseResponse fields onto it. toJson writes the keys in a fixed order through
 * the same delegate adapters, so both directions share one set of key names.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingRule
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRulesArmingStateResponseJsonAdapter(moshi: Moshi) :
		JsonAdapter<GetRulesArmingStateResponse>() {
	/**
	 * The order of keys here fixes the index selectName returns, so the when branches in fromJson
	 * must be renumbered if a key is added, removed or moved.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("RulesList", "DidSeamlesslyLogin",
	  "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
	  "TokenRedirectUrl")

	private val listOfCameraArmingRuleAdapter: JsonAdapter<List<CameraArmingRule>> =
	  moshi.adapter(Types.newParameterizedType(List::class.java, CameraArmingRule::class.java),
	  emptySet(), "rulesList")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
			emptySet(), "didSeamlesslyLogin")

	/**
	 * Shared by ErrorMessage and TokenRedirectUrl, both strings that may be null.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "errorMessage")

	/**
	 * Success is read through the adapter qualified with ForceStringToBoolean, unlike
	 * DidSeamlesslyLogin, which uses the plain boolean adapter.
	 */
	private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
			moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

	private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
			moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

	private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
			moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "tokenStatus")

	override fun toString(): String =
	  StringBuilder(49).append("GeneratedJsonAdapter(").append("GetRulesArmingStateResponse").append(')').toString()

	override fun fromJson(reader: JsonReader): GetRulesArmingStateResponse {
		var rulesList: List<CameraArmingRule>? = null
		var didSeamlesslyLogin: Boolean? = null
		var errorMessage: String? = null
		// The isXSet flags tell an explicit JSON null apart from an absent key: only a key that
		// was present, even with a null value, overwrites the BaseResponse default.
		var isErrorMessageSet: Boolean = false
		var isSuccess: Boolean? = null
		var seamlessLoginData: SeamlessLoginData? = null
		var isSeamlessLoginDataSet: Boolean = false
		var selectedCustomerPermissions: CustomerPermissionItem? = null
		var isSelectedCustomerPermissionsSet: Boolean = false
		var tokenStatus: Int? = null
		var urlToken: String? = null
		var isUrlTokenSet: Boolean = false

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A null RulesList value throws here; a missing RulesList key is caught only
					// after the loop.
					rulesList = listOfCameraArmingRuleAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("rulesList", "RulesList", reader)
				}
				1 -> {
					didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
				}
				2 -> {
					errorMessage = nullableStringAdapter.fromJson(reader)
					isErrorMessageSet = true
				}
				3 -> {
					isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
				}
				4 -> {
					seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
					isSeamlessLoginDataSet = true
				}
				5 -> {
					selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
					isSelectedCustomerPermissionsSet = true
				}
				6 -> {
					tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
				}
				7 -> {
					// TokenRedirectUrl from the JSON ends up in the urlToken local and property.
					urlToken = nullableStringAdapter.fromJson(reader)
					isUrlTokenSet = true
				}
				-1 -> {
					// Index -1 means the key is not in options; its name and value are skipped, so
					// unknown fields do not fail parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Only rulesList goes through the constructor; the rest is assigned in apply. Example:
		// {"RulesList":[],"ErrorMessage":null} gives an empty list, sets errorMessage to null
		// because its flag is true, and leaves didSeamlesslyLogin, isSuccess and tokenStatus at
		// their defaults because their locals stay null.
		return GetRulesArmingStateResponse(
			rulesList = rulesList ?: throw Util.missingProperty("rulesList", "RulesList", reader)
		).apply {
			// For the non-null fields, ?: keeps the existing default when the key was absent; an
			// explicit null already threw inside the loop.
			this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
			if (isErrorMessageSet) {
				this.errorMessage = errorMessage
			}
			this.isSuccess = isSuccess ?: this.isSuccess
			if (isSeamlessLoginDataSet) {
				this.seamlessLoginData = seamlessLoginData
			}
			if (isSelectedCustomerPermissionsSet) {
				this.selectedCustomerPermissions = selectedCustomerPermissions
			}
			this.tokenStatus = tokenStatus ?: this.tokenStatus
			if (isUrlTokenSet) {
				this.urlToken = urlToken
			}
		}
	}


	override fun toJson(writer: JsonWriter, value: GetRulesArmingStateResponse?) {
		// A null value throws instead of writing JSON null; otherwise each of the eight keys is
		// named in the order below and written with the same adapter used to read it.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("RulesList")
		listOfCameraArmingRuleAdapter.toJson(writer, value.rulesList)
		writer.name("DidSeamlesslyLogin")
		booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
		writer.name("ErrorMessage")
		nullableStringAdapter.toJson(writer, value.errorMessage)
		writer.name("Success")
		booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
		writer.name("SeamlessLoginData")
		nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
		writer.name("SelectedCustomerPermissions")
		nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
		writer.name("TokenStatus")
		intAdapter.toJson(writer, value.tokenStatus)
		writer.name("TokenRedirectUrl")
		nullableStringAdapter.toJson(writer, value.urlToken)
		writer.endObject()
	}
}
