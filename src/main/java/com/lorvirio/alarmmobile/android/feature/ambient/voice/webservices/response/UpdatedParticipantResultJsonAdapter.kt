/*
 * Reads and writes UpdatedParticipantResult with Moshi, covering its two constructor fields plus
 * seven properties it inherits. fromJson collects up to nine keys into locals through per-type
 * adapters resolved once at construction, then picks a construction path. The plain constructor is
 * used when "status" was read, and a reflectively found defaults constructor when it was not; the
 * inherited properties are assigned afterwards. toJson emits all nine keys in the order of the
 * name table.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for UpdatedParticipantResult
 */
class UpdatedParticipantResultJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatedParticipantResult>() {
	/**
	 * selectName returns the index in this list, and the when in fromJson maps those indexes to
	 * fields, so reordering one requires reordering the other.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("status", 
		"statusMessage", 
		"DidSeamlesslyLogin", 
		"ErrorMessage", 
		"Success", 
		"SeamlessLoginData", 
		"SelectedCustomerPermissions", 
		"TokenStatus", 
		"TokenRedirectUrl")
	
	/**
	 * Serves both "status" and "DidSeamlesslyLogin".
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), 
			"status")
	
	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), 
			"statusMessage")
	
	/**
	 * Used for "ErrorMessage" and "TokenRedirectUrl". A JSON null passes through as null.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), 
			"errorMessage")
	
	/**
	 * Moshi resolves this by the ForceStringToBoolean qualifier, and it handles only the "Success"
	 * key.
	 */
	private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
			moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
	
	private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
			moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
	
	private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
			moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
			"selectedCustomerPermissions")
	
	private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")
	
	/**
	 * Holds the defaults constructor after its first reflective lookup. Concurrent first calls can
	 * each look it up, which is harmless because the result is identical.
	 */
	@Volatile
	private var constructorRef: Constructor<UpdatedParticipantResult>? = null
	
	/**
	 * 46 equals 21 characters for "GeneratedJsonAdapter(", 24 for the type name and 1 for the
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(46) {
			append("GeneratedJsonAdapter(").append("UpdatedParticipantResult").append(')')
			}
	
	/**
	 * Missing statusMessage, or null under status, statusMessage, DidSeamlesslyLogin, Success or
	 * TokenStatus, throws. Repeated keys keep their last value.
	 */
	override fun fromJson(reader: JsonReader): UpdatedParticipantResult {
		// The false placeholder is needed because the reflective call passes this into a primitive
		// boolean slot even when "status" never appeared.
		var status: Boolean? = false
		var statusMessage: String? = null
		var didSeamlesslyLogin: Boolean? = null
		var errorMessage: String? = null
		// A true flag means the key was present, possibly as null, so the value is copied onto the
		// result. A false flag keeps the result's own value.
		var errorMessage_set = false
		var isSuccess: Boolean? = null
		var seamlessLoginData: SeamlessLoginData? = null
		var seamlessLoginData_set = false
		var selectedCustomerPermissions: CustomerPermissionItem? = null
		var selectedCustomerPermissions_set = false
		var tokenStatus: Int? = null
		var urlToken: String? = null
		var urlToken_set = false
		// Bit 0 marks status as still needing its default: -1 means it was absent, and -2 means it
		// was supplied.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Skipping both the name and the value keeps the reader aligned on the next
					// key.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
							reader)
					// -1 and 0xfffffffe yields -2.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					statusMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusMessage",
							"statusMessage", reader)
				}
				2 -> {
					didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
							"DidSeamlesslyLogin", reader)
				}
				3 -> {
					errorMessage = nullableStringAdapter.fromJson(reader)
					errorMessage_set = true
				}
				4 -> {
					isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isSuccess", "Success", reader)
				}
				5 -> {
					seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
					seamlessLoginData_set = true
				}
				6 -> {
					selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
					selectedCustomerPermissions_set = true
				}
				7 -> {
					tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
							"TokenStatus", reader)
				}
				8 -> {
					urlToken = nullableStringAdapter.fromJson(reader)
					urlToken_set = true
				}
			}
		}
		reader.endObject()
		// Only status carries a default among the constructor parameters, so this comparison is
		// true exactly when "status" was read.
		if (mask0 == 0xfffffffe.toInt()) {
			val result = UpdatedParticipantResult(
				status = status!!,
				statusMessage = statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage", reader)
				)
			// An absent key leaves the property unchanged by assigning its current value back.
			result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
			if (errorMessage_set) {
				result.errorMessage = errorMessage
			}
			result.isSuccess = isSuccess ?: result.isSuccess
			if (seamlessLoginData_set) {
				result.seamlessLoginData = seamlessLoginData
			}
			if (selectedCustomerPermissions_set) {
				result.selectedCustomerPermissions = selectedCustomerPermissions
			}
			result.tokenStatus = tokenStatus ?: result.tokenStatus
			if (urlToken_set) {
				result.urlToken = urlToken
			}
			return result
		}
		@Suppress("UNCHECKED_CAST")
		var localConstructor = constructorRef
		if (localConstructor == null) {
			// The parameter types must match the synthetic constructor exactly: boolean, String,
			// int mask, DefaultConstructorMarker.
			localConstructor = UpdatedParticipantResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
					String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
			constructorRef = localConstructor
		}
		// With mask0 at -1 the constructor substitutes the default for status; the marker argument
		// is passed as null.
		val result = localConstructor!!.newInstance(
			status,
			statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage", reader),
			mask0,
			null
			)
		// The same assignments as the direct branch, and both branches must stay identical.
		result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
		if (errorMessage_set) {
			result.errorMessage = errorMessage
		}
		result.isSuccess = isSuccess ?: result.isSuccess
		if (seamlessLoginData_set) {
			result.seamlessLoginData = seamlessLoginData
		}
		if (selectedCustomerPermissions_set) {
			result.selectedCustomerPermissions = selectedCustomerPermissions
		}
		result.tokenStatus = tokenStatus ?: result.tokenStatus
		if (urlToken_set) {
			result.urlToken = urlToken
		}
		return result
	}
	
	override fun toJson(writer: JsonWriter, value: UpdatedParticipantResult?) {
		if (value == null) {
			// A null value throws rather than writing JSON null.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are written unconditionally. Whether a null value appears as JSON null depends on
		// the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("status")
		booleanAdapter.toJson(writer, value.status)
		writer.name("statusMessage")
		stringAdapter.toJson(writer, value.statusMessage)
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
		// urlToken is written under "TokenRedirectUrl" so that fromJson reads it back through
		// branch 8.
		writer.name("TokenRedirectUrl")
		nullableStringAdapter.toJson(writer, value.urlToken)
		writer.endObject()
	}
}
