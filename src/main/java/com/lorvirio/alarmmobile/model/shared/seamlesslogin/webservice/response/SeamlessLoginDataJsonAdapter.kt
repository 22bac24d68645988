/*
 * Converts SeamlessLoginData to and from JSON with Moshi. At construction it takes one adapter per
 * property type from the Moshi instance, and both directions delegate each value to those
 * adapters. fromJson reads the object key by key and records the keys it saw in a bitmask. If all
 * eight keys were present it calls the primary constructor directly; otherwise it reflectively
 * calls the defaults constructor so that missing properties get their declared defaults. The only
 * state that changes after construction is the cached constructor, which all calls share.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeamlessLoginDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SeamlessLoginData>() {

    @Volatile
    private var constructorRef: Constructor<SeamlessLoginData>? = null

    /**
     * The position of each name here is the case number that selectName returns in fromJson, and
     * also the bit that case clears in mask0. Reordering this list would send values to the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AccountSetupUrl",
            "ClientVersionStatus", "CustomerPermissions", "DefaultCustomerId", "EnterpriseProperties",
            "LoginResult", "NewVersionDownloadUrl", "SessionToken")

    /**
     * This one adapter is reused for AccountSetupUrl, NewVersionDownloadUrl and SessionToken; the
     * last argument names the property for error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "accountSetupUrl")

    /**
     * This adapter is used for all three Int properties, and fromJson turns a null result from it
     * into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "clientVersionStatus")

    /**
     * Built for the parameterized type List<CustomerPermissionItem>, so each element is decoded by
     * that item type's own adapter.
     */
    private val nullableListOfCustomerPermissionItemAdapter:
            JsonAdapter<List<CustomerPermissionItem>?> =
            moshi.adapter<List<CustomerPermissionItem>?>(Types
            .newParameterizedType(List::class.java, CustomerPermissionItem::class.java), emptySet(),
            "customerPermissions")

    private val nullableEnterprisePropertiesAdapter: JsonAdapter<EnterpriseProperties?> =
            moshi.adapter<EnterpriseProperties?>(EnterpriseProperties::class.java, emptySet(),
            "enterpriseProperties")

    /**
     * The capacity of 39 is the exact length of the result: 21 characters of
     * "GeneratedJsonAdapter(", 17 of the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SeamlessLoginData").append(')')
    }

    override fun fromJson(reader: JsonReader): SeamlessLoginData {
        var accountSetupUrl: String? = null
        // The locals start at the constructor defaults. The Int values are declared Int? so that a
        // null result from the adapter can be detected.
        var clientVersionStatus: Int? = 0
        var customerPermissions: List<CustomerPermissionItem>? = null
        var defaultCustomerId: Int? = 0
        var enterpriseProperties: EnterpriseProperties? = null
        var loginResult: Int? = 0
        var newVersionDownloadUrl: String? = null
        var sessionToken: String? = null

        reader.beginObject()
        // Every bit starts set, and reading key i clears bit i. Bits that stay set tell the
        // defaults constructor which arguments to replace with their declared defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed so that the reader is
                    // positioned at the next key.
                    reader.skipValue()
                }
                0 -> {
                    accountSetupUrl = nullableStringAdapter.fromJson(reader)
                    // For example, an object holding only AccountSetupUrl ends with mask0 = -2.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    clientVersionStatus = intAdapter.fromJson(reader)
                    // A JSON null is rejected for this non-null property; the exception names both
                    // the property and the JSON key.
                    if (clientVersionStatus == null) {
                        throw Util.unexpectedNull("clientVersionStatus", "ClientVersionStatus",
                                reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    customerPermissions = nullableListOfCustomerPermissionItemAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    defaultCustomerId = intAdapter.fromJson(reader)
                    if (defaultCustomerId == null) {
                        throw Util.unexpectedNull("defaultCustomerId", "DefaultCustomerId",
                                reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    enterpriseProperties = nullableEnterprisePropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    loginResult = intAdapter.fromJson(reader)
                    if (loginResult == null) {
                        throw Util.unexpectedNull("loginResult", "LoginResult", reader)
                    }
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    newVersionDownloadUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    sessionToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning every key was read. If only
        // SessionToken is missing, bit 7 stays set, mask0 is -128, and the reflective path is
        // taken. On the direct path the !! cannot fail, because a null Int value already threw.
        return if (mask0 == -256) {
            // All parameters with defaults are set, invoke the constructor directly
            SeamlessLoginData(
                    accountSetupUrl,
                    clientVersionStatus!!,
                    customerPermissions,
                    defaultCustomerId!!,
                    enterpriseProperties,
                    loginResult!!,
                    newVersionDownloadUrl,
                    sessionToken
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SeamlessLoginData> = this.constructorRef
                    ?: SeamlessLoginData::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    EnterpriseProperties::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the eight properties, then the mask, then the marker. The mask
            // makes the constructor use defaults for unread keys, so the ?: 0 placeholders only
            // fill primitive slots.
            localConstructor.newInstance(accountSetupUrl,
                    clientVersionStatus ?: 0,
                    customerPermissions,
                    defaultCustomerId ?: 0,
                    enterpriseProperties,
                    loginResult ?: 0,
                    newVersionDownloadUrl,
                    sessionToken,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Every key is written, using the same names and order as options, and each null value is
     * handed to the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: SeamlessLoginData?) {
        // A null top-level value is refused here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AccountSetupUrl")
        nullableStringAdapter.toJson(writer, value_.accountSetupUrl)
        writer.name("ClientVersionStatus")
        intAdapter.toJson(writer, value_.clientVersionStatus)
        writer.name("CustomerPermissions")
        nullableListOfCustomerPermissionItemAdapter.toJson(writer, value_.customerPermissions)
        writer.name("DefaultCustomerId")
        intAdapter.toJson(writer, value_.defaultCustomerId)
        writer.name("EnterpriseProperties")
        nullableEnterprisePropertiesAdapter.toJson(writer, value_.enterpriseProperties)
        writer.name("LoginResult")
        intAdapter.toJson(writer, value_.loginResult)
        writer.name("NewVersionDownloadUrl")
        nullableStringAdapter.toJson(writer, value_.newVersionDownloadUrl)
        writer.name("SessionToken")
        nullableStringAdapter.toJson(writer, value_.sessionToken)
        writer.endObject()
    }
}
