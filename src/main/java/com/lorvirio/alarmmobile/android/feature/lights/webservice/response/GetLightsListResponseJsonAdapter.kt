/*
 * Converts the JSON object of a lights-list reply to and from GetLightsListResponse using Moshi.
 * fromJson walks the object's keys, matches each one by index against the options table and
 * decodes its value with the matching per-type adapter held in the fields; it skips unknown keys.
 * The two lists go to a constructor: the direct one when both were read, otherwise a reflective,
 * cached one that takes a default mask. The other properties are then assigned on the built
 * instance only where their key appeared. toJson writes all nine keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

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

/**
 * [JsonAdapter] for [GetLightsListResponse].
 */
class GetLightsListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetLightsListResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LightsList",
            "LightsGroupList",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")
    /**
     * The third argument is the property name Moshi uses when reporting errors for this adapter.
     */
    private val listOfLightItemAdapter: JsonAdapter<List<LightItem>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            LightItem::class.java),
            emptySet(),
            "lightsList")
    private val listOfLightGroupItemAdapter: JsonAdapter<List<LightGroupItem>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            LightGroupItem::class.java),
            emptySet(),
            "lightGroupsList")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * The ForceStringToBoolean qualifier makes Moshi resolve the adapter registered for that
     * annotation instead of the plain boolean adapter, so which JSON forms Success accepts is set
     * by that adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetLightsListResponse>? = null

    override fun toString(): String {
        return StringBuilder(43).apply {
            append("GeneratedJsonAdapter(")
            append("GetLightsListResponse")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): GetLightsListResponse {
        // Bit 0 stands for lightsList and bit 1 for lightsGroupList. The mask starts as all ones
        // and a bit is cleared when its key is read, so a bit still set tells the constructor to
        // use that parameter's default.
        var constructorDefaultMask = -1
        // Non-nullable properties are tracked by null alone: null means the key never appeared,
        // because a JSON null for them throws.
        var didSeamlesslyLogin: Boolean? = null
        // The *Set flags tell an absent key apart from one present with JSON null, so an explicit
        // null still overwrites the property while an absent key keeps the constructor's value.
        var errorMessageSet = false
        var errorMessage: String? = null
        var urlTokenSet = false
        var urlToken: String? = null
        var selectedCustomerPermissionsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var seamlessLoginDataSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var success: Boolean? = null
        return reader.run {
            beginObject()
            var lightsList: List<LightItem>? = null
            var lightsGroupList: List<LightGroupItem>? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // A JSON null here throws instead of falling back to the constructor
                        // default.
                        lightsList = listOfLightItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lightsList",
                                "LightsList",
                                reader)
                        // Remove lightsList from mask
                        constructorDefaultMask = constructorDefaultMask and 0x1.inv()
                    }
                    1 -> {
                        lightsGroupList = listOfLightGroupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lightGroupsList",
                                "LightsGroupList",
                                reader)
                        // Remove lightsGroupList from mask
                        constructorDefaultMask = constructorDefaultMask and 0x2.inv()
                    }
                    2 -> {
                        didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin",
                                reader)
                    }
                    3 -> {
                        errorMessage = nullableStringAdapter.fromJson(reader)
                        errorMessageSet = true
                    }
                    4 -> success = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess",
                                    "Success",
                                    reader)
                    5 -> {
                        seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                        seamlessLoginDataSet = true
                    }
                    6 -> {
                        selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                        selectedCustomerPermissionsSet = true
                    }
                    7 -> {
                        tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                                "TokenStatus",
                                reader)
                    }
                    8 -> {
                        urlToken = nullableStringAdapter.fromJson(reader)
                        urlTokenSet = true
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }

            endObject()

            // 0xfffffffc is all ones with bits 0 and 1 cleared, meaning both lists were read, so
            // the casts to non-null lists hold. For example, with only LightsList present the mask
            // is 0xfffffffe (-2), and the reflective path is taken.
            val instance: GetLightsListResponse = if (constructorDefaultMask == 0xfffffffc.toInt()) {
                // All parameters with defaults were read, call primary constructor
                GetLightsListResponse(lightsList as List<LightItem>,
                        lightsGroupList as List<LightGroupItem>)
            } else {
                // Reflectively invoke constructor
                @Suppress("UNCHECKED_CAST")
                (constructorRef ?: GetLightsListResponse::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(lightsList, lightsGroupList, constructorDefaultMask, null)
            }.apply {
                // A property whose key was absent keeps the value the constructor gave it.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                if (errorMessageSet) {
                    this.errorMessage = errorMessage
                }
                this.isSuccess = success ?: this.isSuccess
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

            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: GetLightsListResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.run {
            beginObject()
            // The key names match those fromJson reads, so this adapter can read back its own
            // output.
            name("LightsList"); listOfLightItemAdapter.toJson(writer, value.lightsList)
            name("LightsGroupList"); listOfLightGroupItemAdapter.toJson(writer, value.lightGroupsList)
            name("DidSeamlesslyLogin"); booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
            name("ErrorMessage"); nullableStringAdapter.toJson(writer, value.errorMessage)
            name("Success"); booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
            name("SeamlessLoginData"); nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
            name("SelectedCustomerPermissions"); nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
            name("TokenStatus"); intAdapter.toJson(writer, value.tokenStatus)
            name("TokenRedirectUrl"); nullableStringAdapter.toJson(writer, value.urlToken)
            endObject()
        }
    }
}
