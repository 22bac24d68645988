/*
 * Moshi adapter that reads and writes GetTopRecommendationCardInfoResponse. fromJson reads
 * recommendedItems for the constructor and the seven BaseResponse fields into locals, using bit
 * masks to remember which keys appeared. It then builds the object, through the primary
 * constructor or a cached reflective default-argument constructor, and copies the base fields it
 * saw onto it. toJson writes all eight keys back under the same wire names.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class GetTopRecommendationCardInfoResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<GetTopRecommendationCardInfoResponse>() {
	/**
	 * Wire names in index order: selectName returns the matching position, 0 to 7, used in
	 * fromJson, or -1 for any other key. urlToken travels as TokenRedirectUrl.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("recommendedItems",
			"DidSeamlesslyLogin",
			"ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
			"TokenStatus", "TokenRedirectUrl")

	private val listOfRecommendedItemAdapter: JsonAdapter<List<RecommendedItem>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					RecommendedItem::class.java), emptySet(), "recommendedItems")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
			emptySet(), "didSeamlesslyLogin")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "errorMessage")

	/**
	 * Success goes through whatever adapter is registered for the ForceStringToBoolean qualifier,
	 * not the plain boolean adapter used for DidSeamlesslyLogin.
	 */
	private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
			moshi.adapter(Boolean::class.javaPrimitiveType,
					setOf(ForceStringToBoolean()), "isSuccess")

	private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
			moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

	private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
			moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
			emptySet(), "tokenStatus")

	/**
	 * The reflective constructor lookup is cached after first use. Volatile makes the stored
	 * reference visible across threads, and a race only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<GetTopRecommendationCardInfoResponse>? = null

	override fun toString(): String = buildString(58) {
		append("GeneratedJsonAdapter(").append("GetTopRecommendationCardInfoResponse").append(')') }

	override fun fromJson(reader: JsonReader): GetTopRecommendationCardInfoResponse {
		var recommendedItems0: List<RecommendedItem>? = null
		var didSeamlesslyLogin: Boolean? = null
		var errorMessage: String? = null
		var isSuccess: Boolean? = null
		var seamlessLoginData: SeamlessLoginData? = null
		var selectedCustomerPermissions: CustomerPermissionItem? = null
		var tokenStatus: Int? = null
		var urlToken: String? = null
		// mask0 starts with every bit set, meaning the parameter is defaulted. mask1 to mask3
		// start clear and record which nullable base fields appeared, even as JSON null.
		var mask0 = -1
		var mask1 = 0b0
		var mask2 = 0b0
		var mask3 = 0b0
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// A present but null recommendedItems throws; only an absent key falls back to
					// the empty list.
					recommendedItems0 = listOfRecommendedItemAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("recommendedItems", "recommendedItems", reader)
					// Clears bit 0: -1 and -0x02 = -2, marking recommendedItems as supplied.
					mask0 = mask0 and -0x02
				}
				1 -> {
					didSeamlesslyLogin = booleanAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader
							)
				}
				2 -> {
					errorMessage = nullableStringAdapter.fromJson(reader)
					mask1 = mask1 or 0b1
				}
				3 -> {
					isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
				}
				4 -> {
					seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
					mask2 = mask2 or 0b1
				}
				5 -> {
					selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
					mask2 = mask2 or 0b10
				}
				6 -> {
					tokenStatus = intAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
				} 7 -> {
					urlToken = nullableStringAdapter.fromJson(reader)
					mask3 = mask3 or 0b1
				}
			}
		}
		reader.endObject()
		val localConstructorRef = constructorRef
		val result: GetTopRecommendationCardInfoResponse
		// -2 means the only defaultable parameter was supplied, so the primary constructor is
		// called directly.
		if (mask0 == -2) {
			result = GetTopRecommendationCardInfoResponse(recommendedItems = recommendedItems0!!)
		} else {
			// Otherwise recommendedItems was absent. The default-argument constructor gets null
			// plus mask -1, whose set bit 0 selects emptyList().
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<GetTopRecommendationCardInfoResponse> = localConstructorRef
					?: GetTopRecommendationCardInfoResponse::class.java.getDeclaredConstructor(List::class.java,
							Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
						constructorRef = it
					}
			result = localConstructor.newInstance(
					recommendedItems0,
					-1 and mask0, // Defaulted mask
					null // DefaultConstructorMarker
			)
		}
		// Non-null fields keep the object's own default when their local stayed null. Nullable
		// fields are assigned only when their mask bit is set, so an explicit JSON null clears the
		// field while an absent key leaves it alone.
		result.also {
			it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
			if (mask1 and 0b1 == 0b1) {
				it.errorMessage = errorMessage
			}
			it.isSuccess = isSuccess ?: it.isSuccess
			if (mask2 and 0b1 == 0b1) {
				it.seamlessLoginData = seamlessLoginData
			}
			if (mask2 and 0b10 == 0b10) {
				it.selectedCustomerPermissions = selectedCustomerPermissions
			}
			it.tokenStatus = tokenStatus ?: it.tokenStatus
			if (mask3 and 0b1 == 0b1) {
				it.urlToken = urlToken
			}
		}
		return result
	}

	override fun toJson(writer: JsonWriter, value_: GetTopRecommendationCardInfoResponse?): Unit {
		// Null input is rejected here; callers wanting null output must wrap the adapter with
		// nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// Every key is always written, nullable ones as JSON null, in the same order as options.
		writer.name("recommendedItems")
		listOfRecommendedItemAdapter.toJson(writer, value_.recommendedItems)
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
