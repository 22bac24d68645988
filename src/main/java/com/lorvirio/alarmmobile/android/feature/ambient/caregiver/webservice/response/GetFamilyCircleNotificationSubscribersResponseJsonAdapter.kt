/*
 * Converts GetFamilyCircleNotificationSubscribersResponse to and from JSON with Moshi, using one
 * field adapter per property that is taken from the Moshi instance at construction. fromJson
 * matches each object key against options by index and collects values into locals with presence
 * flags. It then builds the object: the constructor takes only the subscriber list, and every
 * other property is assigned afterwards in an apply block. When the list key is absent, the
 * constructor is found by reflection and cached in constructorRef, so later parses skip the
 * lookup. toJson writes all eight keys in a fixed order through the same adapters.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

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

class GetFamilyCircleNotificationSubscribersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFamilyCircleNotificationSubscribersResponse>() {
    @Volatile
    private var constructorRef: Constructor<GetFamilyCircleNotificationSubscribersResponse>? = null

    /**
     * The indices of these names are the when branches in fromJson, so adding, removing or
     * reordering a name needs the same change there; for example, TokenRedirectUrl is index 7 and
     * fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "FamilyCircleNotificationSubscribers", "DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    private val listOfFamilyCircleNotificationSubscriberItemAdapter: JsonAdapter<List<FamilyCircleNotificationSubscriberItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FamilyCircleNotificationSubscriberItem::class.java), emptySet(), "familyCircleNotificationSubscribers")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written through the adapter Moshi holds for the ForceStringToBoolean
     * qualifier, not the plain Boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(${"GetFamilyCircleNotificationSubscribersResponse"})"

    /**
     * Unlisted keys are skipped, and a JSON null for the list, DidSeamlesslyLogin, Success or
     * TokenStatus throws, while the other four fields accept null.
     */
    override fun fromJson(reader: JsonReader): GetFamilyCircleNotificationSubscribersResponse {
        var familyCircleNotificationSubscribers: List<FamilyCircleNotificationSubscriberItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The *Set flags tell a key that was absent apart from one sent as null, since both cases
        // leave the local variable null.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // A clear bit 0 means the subscriber list was read, while a set bit tells the
        // default-arguments constructor to use that parameter's declared default instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    familyCircleNotificationSubscribers = listOfFamilyCircleNotificationSubscriberItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyCircleNotificationSubscribers", "FamilyCircleNotificationSubscribers", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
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
        reader.endObject()
        // -1 with bit 0 cleared is -2, so this branch runs only when the list was read, and the
        // cast cannot meet null because a null list has already thrown.
        val result = if (mask0 == -2) {
            GetFamilyCircleNotificationSubscribersResponse(
                    familyCircleNotificationSubscribers as List<FamilyCircleNotificationSubscriberItem>
            )
        } else {
            // Kotlin's default-arguments constructor takes the parameters, then the int mask, then
            // a marker; with mask -1 the list argument, null here, is replaced by its declared
            // default.
            val localConstructor: Constructor<GetFamilyCircleNotificationSubscribersResponse> =
                this.constructorRef ?: GetFamilyCircleNotificationSubscribersResponse::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                familyCircleNotificationSubscribers,
                mask0,
                null
            )
        }.apply {
            // Non-null properties keep the value the constructor gave them when their key was
            // missing; nullable ones are assigned whenever their key appeared, so an explicit JSON
            // null overwrites the default with null.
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
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetFamilyCircleNotificationSubscribersResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options, with values passed through the same
        // adapters that fromJson uses to read them.
        writer.beginObject()
        writer.name("FamilyCircleNotificationSubscribers")
        listOfFamilyCircleNotificationSubscriberItemAdapter.toJson(writer,
                value.familyCircleNotificationSubscribers)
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
        // The urlToken property is written under TokenRedirectUrl, which matches the key that
        // fromJson reads it from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
