/*
 * Converts between JSON objects and GetNoonlightSubscriptionsResponse with Moshi. fromJson reads
 * the object once. It matches each key against a fixed option list and keeps the values in locals.
 * It then builds the object with the plain constructor when noonlightProfiles was present, or with
 * a default-argument constructor found by reflection when it was not. The inherited response
 * fields are assigned after construction. toJson writes all eleven keys back in the same order.
 * The cached constructor is the only state shared between calls.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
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
 * Every member adapter is fetched from the given Moshi once, at construction, and reused for every
 * read and write.
 */
class GetNoonlightSubscriptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNoonlightSubscriptionsResponse>() {
    /**
     * Lazily filled cache of the default-argument constructor. Under concurrent calls the lookup
     * may run more than once, and each lookup finds the same constructor. Volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetNoonlightSubscriptionsResponse>? = null

    /**
     * The index of each name here is the value selectName returns, so the when branches in
     * fromJson must keep this order. The PascalCase names carry the fields assigned after
     * construction; for example, Success fills isSuccess and TokenRedirectUrl fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowedSubscriptions",
        "activeUsers", "inactiveUsers", "noonlightProfiles", "DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    /**
     * One primitive int adapter serves allowedSubscriptions, activeUsers, inactiveUsers and
     * TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "allowedSubscriptions")

    private val listOfSafetyButtonProfileResponseAdapter:
            JsonAdapter<List<SafetyButtonProfileResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
    SafetyButtonProfileResponse::class.java), emptySet(), "noonlightProfiles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Success is read through the adapter Moshi resolves for the ForceStringToBoolean qualifier,
     * unlike DidSeamlesslyLogin, which uses the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetNoonlightSubscriptionsResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetNoonlightSubscriptionsResponse {
        val result: GetNoonlightSubscriptionsResponse
        // Bit 3 (value 8) stands for the fourth constructor parameter, noonlightProfiles. It
        // starts set, meaning use the default, and is cleared when that key is read: -1 and -9
        // gives -9, so -9 means every defaultable parameter was supplied.
        var mask0 = -1
        var allowedSubscriptions: Int? = null
        var activeUsers: Int? = null
        var inactiveUsers: Int? = null
        var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags let an explicit JSON null overwrite a nullable field, while a missing key
        // leaves whatever value the object already holds.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var tokenRedirectUrlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a non-null field fails at once with unexpectedNull; a
                    // key that never appears is caught later by missingProperty.
                    allowedSubscriptions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "allowedSubscriptions",
                        "allowedSubscriptions",
                        reader
                    )
                    continue
                }
                1 -> {
                    activeUsers = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activeUsers", "activeUsers", reader)
                }
                2 -> {
                    inactiveUsers = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inactiveUsers", "inactiveUsers", reader)
                }
                3 -> {
                    noonlightProfiles = listOfSafetyButtonProfileResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles", reader)
                    mask0 = mask0 and -9
                }

                4 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                6 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                9 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        reader.endObject()
        // Every defaultable parameter was read, so the ordinary constructor is used. The cast
        // holds because the key-3 branch rejected null before clearing the bit.
        if (mask0 == -9) {
            result = GetNoonlightSubscriptionsResponse(
                allowedSubscriptions = allowedSubscriptions
                    ?: throw Util.missingProperty(
                        "allowedSubscriptions",
                        "allowedSubscriptions",
                        reader
                    ),
                activeUsers = activeUsers
                    ?: throw Util.missingProperty("activeUsers", "activeUsers", reader),
                inactiveUsers = inactiveUsers
                    ?: throw Util.missingProperty("inactiveUsers", "inactiveUsers", reader),
                noonlightProfiles = noonlightProfiles as List<SafetyButtonProfileResponse>,
            )
        } else {
            // Some parameter is missing, so Kotlin's synthetic constructor is used. It takes the
            // usual arguments, then the mask, then a marker, and substitutes the declared default
            // for each set bit. For example, with no noonlightProfiles key mask0 stays -1, null is
            // passed for the list, and the object gets an empty list.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?:
                        GetNoonlightSubscriptionsResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The three required ints still throw missingProperty when absent, whichever
            // constructor branch runs.
            result = localConstructor.newInstance(
                allowedSubscriptions
                    ?: throw Util.missingProperty(
                        "allowedSubscriptions",
                        "allowedSubscriptions",
                        reader
                    ),
                activeUsers ?: throw Util.missingProperty("activeUsers", "activeUsers", reader),
                inactiveUsers
                    ?: throw Util.missingProperty("inactiveUsers", "inactiveUsers", reader),
                noonlightProfiles,
                mask0,
                null // DefaultConstructorMarker
            )
        }
        // A non-null field keeps the value the new object already has when its key was absent; a
        // present key overwrites it.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet)
        {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet)
        {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet)
        {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (tokenRedirectUrlSet)
        {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * A null value throws instead of writing JSON null; callers who need null output must wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: GetNoonlightSubscriptionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the read options. Because noonlightProfiles is
        // always written, reading this output back with fromJson takes the constructor branch that
        // needs no reflection.
        writer.beginObject()
        writer.name("allowedSubscriptions")
        intAdapter.toJson(writer, value_.allowedSubscriptions)
        writer.name("activeUsers")
        intAdapter.toJson(writer, value_.activeUsers)
        writer.name("inactiveUsers")
        intAdapter.toJson(writer, value_.inactiveUsers)
        writer.name("noonlightProfiles")
        listOfSafetyButtonProfileResponseAdapter.toJson(writer, value_.noonlightProfiles)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // Nullable values go to the nullable adapters. Whether a null is written or its name
        // dropped depends on the writer's serializeNulls setting.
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
