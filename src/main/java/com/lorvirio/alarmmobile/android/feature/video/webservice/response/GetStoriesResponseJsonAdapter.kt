/*
 * Converts the stories reply between JSON and GetStoriesResponse with Moshi. Delegate adapters are
 * resolved once in the constructor. fromJson gathers known keys into locals and throws if
 * StoryItems never appears. It then constructs the response from that list and applies the
 * inherited optional values inside apply, so properties whose keys were absent keep their
 * defaults. toJson names the same eight keys in the same order, so a written object reads back
 * into the same properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.StoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetStoriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetStoriesResponse>() {
    /**
     * There are eight names, and selectName returns each one's position; the when in fromJson is
     * keyed on those positions. For example, "TokenStatus" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StoryItems",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * The parameterized List<StoryItem> type lets Moshi pick an element adapter for StoryItem.
     */
    private val listOfStoryItemAdapter: JsonAdapter<List<StoryItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, StoryItem::class.java), emptySet(), "storyItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * This adapter is also used for TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success uses the ForceStringToBoolean-qualified Boolean adapter, unlike DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")


    /**
     * buildString(40) sizes the builder exactly: 21 characters for "GeneratedJsonAdapter(", 18 for
     * "GetStoriesResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("GetStoriesResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetStoriesResponse {
        var storyItems: List<StoryItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // For the four nullable properties, these flags separate a key present with null from a
        // key that is absent, which the value itself cannot do.
        var errorMessageIsSet = false
        var seamlessLoginDataIsSet = false
        var selectedCustomerPermissionsIsSet = false
        var urlTokenIsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    storyItems = listOfStoryItemAdapter.fromJson(reader)
                    // A JSON null here throws a JsonDataException naming both storyItems and
                    // StoryItems, together with the reader's path.
                    if (storyItems == null) throw Util.unexpectedNull("storyItems", "StoryItems", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataIsSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    // A repeated key simply overwrites the earlier value, and the flag stays true.
                    urlTokenIsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing StoryItems is fatal because the constructor has no default for it. Every other
        // key is optional.
        if (storyItems == null) throw Util.missingProperty("storyItems", "StoryItems", reader)

        val getStoriesResponse = GetStoriesResponse(
            storyItems
        )
        // Inside apply, this refers to the new response while the bare names are the locals read
        // above. That is why each assignment spells out this.
        getStoriesResponse.apply { 
                // The elvis falls back to the current property value, so only keys that were
                // present replace defaults. For example, a reply without TokenStatus leaves
                // tokenStatus as constructed.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                // Checking the flag rather than the value lets an explicit "ErrorMessage": null
                // clear the field.
                if (errorMessageIsSet) {
                    this.errorMessage = errorMessage
                }
                this.isSuccess = isSuccess ?: this.isSuccess
                if (seamlessLoginDataIsSet) {
                    this.seamlessLoginData = seamlessLoginData
                }
                if (selectedCustomerPermissionsIsSet) {
                    this.selectedCustomerPermissions = selectedCustomerPermissions
                }
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (urlTokenIsSet) {
                    this.urlToken = urlToken
                }
        }
        
        return getStoriesResponse
    }

    override fun toJson(writer: JsonWriter, value: GetStoriesResponse?) {
        // A null response cannot be written directly, and the exception asks callers to use
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StoryItems")
        listOfStoryItemAdapter.toJson(writer, value.storyItems)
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
        // TokenRedirectUrl carries urlToken, matching branch 7 of fromJson.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
