/*
 * Converts between JSON objects and GetWifiProvisioningEncryptionPropertiesV2Response with Moshi,
 * mapping nine capitalized JSON names onto the response's properties. Each property type gets its
 * own delegate adapter, looked up once from the supplied Moshi instance when the adapter is built.
 * fromJson reads names in any order into local variables, builds the object from its two list
 * constructor parameters, then assigns the remaining properties on the new instance. toJson writes
 * every property back under the same JSON names. A reflectively found constructor is cached in a
 * shared field, so later reads that lack a list skip the lookup.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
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

class GetWifiProvisioningEncryptionPropertiesV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetWifiProvisioningEncryptionPropertiesV2Response>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; reordering names without renumbering those branches would
     * route values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("EncryptionPropertiesList",
                    "EncryptionAlgorithmPropertiesList",
                    "DidSeamlesslyLogin",
                    "ErrorMessage",
                    "Success",
                    "SeamlessLoginData",
                    "SelectedCustomerPermissions",
                    "TokenStatus",
                    "TokenRedirectUrl")

    /**
     * The trailing string is the Kotlin property name handed to Moshi with the lookup, separate
     * from the JSON key held in options.
     */
    private val listOfWirelessEncryptionPropertiesAdapter:
            JsonAdapter<List<WirelessEncryptionProperties>> = moshi
            .adapter(Types.newParameterizedType(List::class.java, WirelessEncryptionProperties::class.java), emptySet(),
                    "encryptionPropertiesList")

    private val listOfWirelessEncryptionAlgorithmPropertiesAdapter:
            JsonAdapter<List<WirelessEncryptionAlgorithmProperties>> = moshi
            .adapter(Types.newParameterizedType(List::class.java, WirelessEncryptionAlgorithmProperties::class.java), emptySet(),
                    "algorithmPropertiesList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both map to nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Success is read through the adapter Moshi resolves for Boolean with the ForceStringToBoolean
     * qualifier, so its parsing can differ from DidSeamlesslyLogin, which uses the plain
     * booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetWifiProvisioningEncryptionPropertiesV2Response>? = null

    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(")
        append("GetWifiProvisioningEncryptionPropertiesV2Response")
        append(')')
    }

    /**
     * An explicit JSON null for either list, DidSeamlesslyLogin, Success or TokenStatus throws
     * through Util.unexpectedNull, while a null for the other four fields is accepted.
     */
    override fun fromJson(reader: JsonReader): GetWifiProvisioningEncryptionPropertiesV2Response {
        var encryptionPropertiesList: List<WirelessEncryptionProperties>? = null
        var algorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties>? = null
        var didSeamlesslyLogin: Boolean? = null
        // The Set flags tell an absent nullable field from one sent as null: only a present field,
        // even a null one, replaces the value the instance already has.
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlTokenSet = false
        var urlToken: String? = null
        // Cleared bits mark constructor parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key and then its whole value, nested or not, are discarded so
                    // the reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    encryptionPropertiesList =
                            listOfWirelessEncryptionPropertiesAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("encryptionPropertiesList",
                                    "EncryptionPropertiesList",
                                    reader)
                    // Clearing bit 0 (value 1) records that the first constructor parameter was
                    // supplied.
                    mask0 = mask0
                            .and(1.inv())
                }
                1 -> {
                    algorithmPropertiesList =
                            listOfWirelessEncryptionAlgorithmPropertiesAdapter.fromJson(reader)
                            ?: throw Util
                            .unexpectedNull("algorithmPropertiesList",
                                    "EncryptionAlgorithmPropertiesList",
                                    reader)
                    // Bit 1 (value 2) stands for the second list parameter.
                    mask0 = mask0
                            .and(2.inv())
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                    reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("isSuccess", "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Worked case: with both lists present, -1 with bits 0 and 1 cleared is 0xfffffffc, so the
        // plain two-argument constructor runs and the !! casts cannot fail. If either list is
        // absent its bit stays set and the reflective path runs instead.
        val localInstance = if (mask0 == 0xfffffffc.toInt()) GetWifiProvisioningEncryptionPropertiesV2Response(encryptionPropertiesList!!,
                algorithmPropertiesList!!) else {
            // Kotlin's default-argument constructor takes the parameters, an Int mask whose set
            // bits tell it to use the declared defaults, and a marker passed as null; a null
            // passed for a missing list is therefore not used.
            val localConstructor: Constructor<GetWifiProvisioningEncryptionPropertiesV2Response> = this.constructorRef ?: GetWifiProvisioningEncryptionPropertiesV2Response::class
                    .java.getDeclaredConstructor(List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor
                    .newInstance(encryptionPropertiesList,
                            algorithmPropertiesList,
                            mask0,
                            null)
        }
        return localInstance.apply {
            // For the non-null properties an absent field keeps whatever the constructor set,
            // through the elvis fallback to the current value.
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
     * Writes all nine names every time in options order, letting the delegate adapters handle null
     * property values. A null response itself is rejected; wrap the adapter with nullSafe() when a
     * null must be written.
     */
    override fun toJson(writer: JsonWriter, value_: GetWifiProvisioningEncryptionPropertiesV2Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EncryptionPropertiesList")
        listOfWirelessEncryptionPropertiesAdapter.toJson(writer, value_.encryptionPropertiesList)
        writer.name("EncryptionAlgorithmPropertiesList")
        listOfWirelessEncryptionAlgorithmPropertiesAdapter.toJson(writer, value_.algorithmPropertiesList)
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
        // The urlToken property goes out under TokenRedirectUrl, the same name fromJson reads at
        // index 8, so a written object reads back into the same property.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
