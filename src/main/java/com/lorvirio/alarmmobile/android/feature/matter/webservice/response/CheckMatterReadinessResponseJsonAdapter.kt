/*
 * Converts CheckMatterReadinessResponse to and from JSON with Moshi, mapping eight JSON keys onto
 * the response's properties. The constructor resolves one delegate adapter per value type once,
 * and fromJson and toJson then route each key through the matching delegate. fromJson holds every
 * value in locals while scanning the object, builds the instance from its single constructor
 * argument, and only afterwards assigns the mutable properties, so keys may arrive in any order.
 * toJson writes the same keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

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
 * Apart from the cached constructor it keeps no state between calls, so one instance serves
 * repeated reads and writes.
 */
class CheckMatterReadinessResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckMatterReadinessResponse>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers in fromJson; a key that is not listed yields -1, and matching is exact, so a
     * differently cased key is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "matterReadinessStatus",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "matterReadinessStatusString",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "didSeamlesslyLogin",
        )

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; a JSON null comes back as null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Resolved with the ForceStringToBoolean qualifier, so Success goes through whatever adapter
     * the Moshi instance has for that qualifier rather than the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "tokenStatus",
        )

    @Volatile
    private var constructorRef: Constructor<CheckMatterReadinessResponse>? = null

    /**
     * Capacity 50 is the exact output length: 21 characters of prefix, 28 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 50) {
            append("GeneratedJsonAdapter(")
            append("CheckMatterReadinessResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CheckMatterReadinessResponse {
        // Bit 0 is cleared once the constructor parameter has been read; the mask is
        // handed to the synthetic defaults constructor otherwise.
        var mask0: Int = -1

        // Each stays null until its key is seen; a repeated key overwrites the earlier value, so
        // the last one wins.
        var matterReadinessStatusString: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate a key sent as null from an absent key: only a present key, even one
        // holding null, replaces the value the instance already has.
        var setErrorMessage: Boolean = false
        var setSeamlessLoginData: Boolean = false
        var setSelectedCustomerPermissions: Boolean = false
        var setUrlToken: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    matterReadinessStatusString = stringAdapter.fromJson(reader)
                    if (matterReadinessStatusString == null) {
                        throw Util.unexpectedNull(
                            "matterReadinessStatusString",
                            "matterReadinessStatus",
                            reader,
                        )
                    }
                    // Clearing bit 0 takes mask0 from -1 to -2.
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader,
                        )
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    setErrorMessage = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    setSeamlessLoginData = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    setSelectedCustomerPermissions = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    setUrlToken = true
                }
            }
        }
        reader.endObject()

        val instance: CheckMatterReadinessResponse
        // -2 means the key was read, so the plain one-argument constructor is used, and the !!
        // cannot fail because a null value already threw; if the key was absent, mask0 is still -1
        // and the reflective path runs with a null argument, the set bit telling the constructor
        // to use its default.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            instance = CheckMatterReadinessResponse(matterReadinessStatusString!!)
        } else {
            // The lookup uses the parameter types String, primitive int and the marker class,
            // which is the shape of a Kotlin defaults constructor; storing the result lets later
            // calls skip reflection.
            @Suppress("BlockingMethodInNonBlockingContext")
            val localConstructor: Constructor<CheckMatterReadinessResponse> = constructorRef ?: CheckMatterReadinessResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )

            constructorRef = localConstructor
            // Arguments follow that parameter order: the value, the mask, and null for the marker.
            instance = localConstructor.newInstance(
                matterReadinessStatusString,
                mask0,
                null,
            )
        }

        // An absent key keeps the value the constructor produced; a null value never gets here
        // because it threw while reading.
        instance.didSeamlesslyLogin = didSeamlesslyLogin ?: instance.didSeamlesslyLogin

        if (setErrorMessage) {
            instance.errorMessage = errorMessage
        }

        instance.isSuccess = isSuccess ?: instance.isSuccess

        if (setSeamlessLoginData) {
            instance.seamlessLoginData = seamlessLoginData
        }

        if (setSelectedCustomerPermissions) {
            instance.selectedCustomerPermissions = selectedCustomerPermissions
        }

        instance.tokenStatus = tokenStatus ?: instance.tokenStatus

        if (setUrlToken) {
            instance.urlToken = urlToken
        }

        return instance
    }

    /**
     * Keys are written in the spelling fromJson reads, so the output reads back;
     * matterReadinessStatusString goes under matterReadinessStatus and urlToken under
     * TokenRedirectUrl.
     */
    override fun toJson(writer: JsonWriter, response: CheckMatterReadinessResponse?) {
        // A null response throws instead of writing JSON null; callers that need nulls must wrap
        // the adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("matterReadinessStatus")
        stringAdapter.toJson(writer, response.matterReadinessStatusString)

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)

        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)

        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)

        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)

        writer.endObject()
    }
}
