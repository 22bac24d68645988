/*
 * Converts AmbientCareReceiverDataResponse to and from JSON with Moshi. When reading, each key is
 * matched against a fixed name table and its value is handed to a per-type adapter built once in
 * the constructor. The values are held in locals, then copied onto a default-constructed response,
 * so keys that are absent keep the defaults. When writing, all eight fields, null ones included,
 * go to their adapters in the same key order.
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

class AmbientCareReceiverDataResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AmbientCareReceiverDataResponse>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on these positions. Reordering or inserting a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverData",
	    "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
	    "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    
    private val ambientCareReceiverDataAdapter: JsonAdapter<AmbientCareReceiverData> =
	    moshi.adapter(AmbientCareReceiverData::class.java, emptySet(), "ambientCareReceiverData")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
	    emptySet(), "didSeamlesslyLogin")
    
    /**
     * This one nullable string adapter is reused for both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
	    moshi.adapter(String::class.java, emptySet(), "errorMessage")
    
    /**
     * @see com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
	    moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()),
	    "isSuccess")
    
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
	    moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
	    moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
	    "selectedCustomerPermissions")
    
    /**
     * This is a primitive int adapter, so a JSON null for TokenStatus fails instead of falling
     * back to a default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
	    emptySet(), "tokenStatus")
    
    public override fun toString(): String = buildString(53) {
	append("GeneratedJsonAdapter(").append("AmbientCareReceiverDataResponse").append(')')
    }
    
    public override fun fromJson(reader: JsonReader): AmbientCareReceiverDataResponse {
	// Fields whose JSON value may be null get a companion Set flag. The flag separates an explicit
	// null, which overwrites the default, from a missing key, which leaves the default in place.
	var ambientCareReceiverData: AmbientCareReceiverData? = null
	var didSeamlesslyLogin: Boolean? = null
	var errorMessage: String? = null
	var errorMessageSet = false
	var isSuccess: Boolean? = null
	var seamlessLoginData: SeamlessLoginData? = null
	var seamlessLoginDataSet = false
	var selectedCustomerPermissions: CustomerPermissionItem? = null
	var selectedCustomerPermissionsSet = false
	var tokenStatus: Int? = null
	var tokenRedirectUrl: String? = null
	var tokenRedirectUrlSet = false
	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		// For the non-null fields, a JSON null raises Util.unexpectedNull, which reports both the
		// property name and the JSON key.
		0 -> ambientCareReceiverData = ambientCareReceiverDataAdapter.fromJson(reader) ?:
		    throw Util.unexpectedNull("ambientCareReceiverData", "AmbientCareReceiverData",
		    reader)
		1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
		    Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
		2 -> {
		    errorMessage = nullableStringAdapter.fromJson(reader)
		    errorMessageSet = true
		}
		3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
		    Util.unexpectedNull("isSuccess", "Success", reader)
		4 -> {
		    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
		    seamlessLoginDataSet = true
		}
		5 -> {
		    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
		    selectedCustomerPermissionsSet = true
		}
		6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
		    "TokenStatus", reader)
		7 -> {
		    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
		    tokenRedirectUrlSet = true
		}
		-1 -> {
		    // Unknown name, skip it.
		    reader.skipName()
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()
	// For example, {"Success":true,"ErrorMessage":null} gives isSuccess true and errorMessage
	// explicitly null. tokenStatus, didSeamlesslyLogin and ambientCareReceiverData keep the values
	// the constructor assigned.
	val result = AmbientCareReceiverDataResponse().apply {
	    this.ambientCareReceiverData = ambientCareReceiverData ?: this.ambientCareReceiverData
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
	    if (tokenRedirectUrlSet) {
		// The TokenRedirectUrl key is stored in the urlToken property, and toJson writes it back
		// under the same key.
		this.urlToken = tokenRedirectUrl
	    }
	}
	return result
    }
    
    /**
     * A null response throws instead of writing a JSON null; callers must wrap the adapter with
     * nullSafe to allow it.
     */
    public override fun toJson(writer: JsonWriter, value_: AmbientCareReceiverDataResponse?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("AmbientCareReceiverData")
	ambientCareReceiverDataAdapter.toJson(writer, value_.ambientCareReceiverData)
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
