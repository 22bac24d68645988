/*
 * Turns the JSON body of a snapshots-by-OV-ready-events reply into a
 * GetSnapshotsByOVReadyEventsResponse with Moshi, and writes one back out. The constructor asks
 * Moshi once for a delegate adapter per property type, and fromJson and toJson reuse those
 * delegates for every object. fromJson collects each recognised key into a local and builds the
 * object from the one required list. It then copies over only the optional values the JSON
 * actually carried, so absent keys keep the instance's own defaults. toJson names all eight
 * properties in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSnapshotsByOVReadyEventsResponseJsonAdapter (moshi: Moshi) : JsonAdapter<GetSnapshotsByOVReadyEventsResponse>() {
    /**
     * Each name's position here is the index that selectName returns, so this order must match
     * branches 0 to 7 in fromJson. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("SnapshotItems", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
        )
    /**
     * Built with Types.newParameterizedType so that Moshi resolves an element adapter for
     * SnapshotItem rather than treating the value as a raw List.
     */
    private val listOfSnapshotItemAdapter: JsonAdapter<List<SnapshotItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SnapshotItem::class.java),
            emptySet(), "snapshotItems"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin"
    )
    /**
     * This one adapter serves both ErrorMessage and TokenRedirectUrl, since both are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage"
    )
    /**
     * Success is read through the adapter Moshi supplies for Boolean carrying the
     * ForceStringToBoolean qualifier, not through the plain booleanAdapter. Dropping the qualifier
     * set would change which adapter handles this key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi
        .adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi
        .adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")
    /**
     * The capacity of 57 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 35
     * of the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val getSnapshotsByOVReadyEventsResponse = "GetSnapshotsByOVReadyEventsResponse"
        val s = StringBuilder(57)
            .append("GeneratedJsonAdapter(").append(getSnapshotsByOVReadyEventsResponse).append(')')
            .toString()
        return s
    }

    override fun fromJson(reader: JsonReader): GetSnapshotsByOVReadyEventsResponse {
        var getSnapshotsByOVReadyEventsResponse: GetSnapshotsByOVReadyEventsResponse
        var snapshotItems: List<SnapshotItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags record that a nullable key appeared at all, because the value alone cannot
        // tell an explicit JSON null from a missing key.
        var errorMessage_isSet = false
        var seamlessLoginData_isSet = false
        var selectedCustomerPermissions_isSet = false
        var urlToken_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is unknown.
            when (reader.selectName(options)) {
                0-> {
                    snapshotItems = listOfSnapshotItemAdapter.fromJson(reader)
                    // A SnapshotItems key that is present but null fails at once with the reader's
                    // path, before the rest of the object is read.
                    if (snapshotItems == null) {
                        throw Util.unexpectedNull("snapshotItems",
                            "SnapshotItems", reader)

                    }
                }
                1-> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)

                    }
                }
                2-> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value is null, so an explicit "ErrorMessage":
                    // null later overwrites the instance's default with null.
                    errorMessage_isSet = true
                }
                3-> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess",
                            "Success", reader)

                    }
                }
                4-> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_isSet = true
                }
                5-> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_isSet = true
                }
                6-> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)

                    }
                }
                7-> {
                    // TokenRedirectUrl lands in the urlToken property. This is the one key whose
                    // JSON name and property name differ.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_isSet = true
                }
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext and
                    // selectName calls would start inside the skipped value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // SnapshotItems is the only key whose absence fails the parse, because it is the only
        // constructor argument.
        if (snapshotItems == null) {
            throw Util.missingProperty("snapshotItems", "SnapshotItems",
                reader)
        } else {
            getSnapshotsByOVReadyEventsResponse = GetSnapshotsByOVReadyEventsResponse(snapshotItems)
        }
        val instanceToModify = getSnapshotsByOVReadyEventsResponse
        // For non-null properties a null local means the key was absent, so the elvis keeps the
        // value the constructor already gave. For example, a reply with no DidSeamlesslyLogin key
        // leaves didSeamlesslyLogin at its default.
        instanceToModify.didSeamlesslyLogin = didSeamlesslyLogin ?: instanceToModify.didSeamlesslyLogin
        // The assignment happens only when the key appeared, so an absent ErrorMessage keeps the
        // default while an explicit null clears it.
        if (errorMessage_isSet) {
            instanceToModify.errorMessage = errorMessage
        }
        instanceToModify.isSuccess = isSuccess ?: instanceToModify.isSuccess
        if (seamlessLoginData_isSet) {
            instanceToModify.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissions_isSet) {
            instanceToModify.selectedCustomerPermissions = selectedCustomerPermissions
        }
        instanceToModify.tokenStatus = tokenStatus ?: instanceToModify.tokenStatus
        if (urlToken_isSet) {
            instanceToModify.urlToken = urlToken
        }
        return instanceToModify
    }

    override fun toJson(writer: JsonWriter, value_: GetSnapshotsByOVReadyEventsResponse?) {
        // A null root value is rejected rather than written as JSON null. Callers who need null
        // support wrap the adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each through the same delegate used for
        // reading, so output read back by fromJson fills the same properties.
        writer.beginObject()
        writer.name("SnapshotItems")
        listOfSnapshotItemAdapter.toJson(writer, value_.snapshotItems)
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
        // urlToken is written under TokenRedirectUrl, mirroring branch 7 of fromJson.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }

}
