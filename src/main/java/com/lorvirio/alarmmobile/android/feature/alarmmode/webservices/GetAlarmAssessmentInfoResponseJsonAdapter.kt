/*
 * Converts GetAlarmAssessmentInfoResponse to and from JSON with Moshi, mapping the capitalized
 * wire keys to the model's properties through delegate adapters obtained once in the constructor.
 * fromJson reads every key into a local variable first. It then builds the object from
 * alarmAssessmentInfo alone, either directly or through a cached reflective constructor that
 * applies that parameter's default. Only after that does it assign the remaining mutable
 * properties. toJson writes the same eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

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
 * [GetAlarmAssessmentInfoResponse] model json adapter.
 */
internal class GetAlarmAssessmentInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAlarmAssessmentInfoResponse>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches 0 to 7 in fromJson; reordering one without the other sends values to the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "AlarmAssessmentInfo",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
        )

    private val nullableAlarmAssessmentInfoAdapter: JsonAdapter<AlarmAssessmentInfo?> = moshi
        .adapter<AlarmAssessmentInfo?>(
            AlarmAssessmentInfo::class.java,
            emptySet(),
            "alarmAssessmentInfo"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "didSeamlesslyLogin"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "errorMessage"
        )

    /**
     * Carries the ForceStringToBoolean qualifier, so Moshi resolves a different adapter for
     * "Success" than the plain booleanAdapter used for "DidSeamlesslyLogin".
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(
                ForceStringToBoolean()
            ),
            "isSuccess"
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi
        .adapter<SeamlessLoginData?>(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData"
        )
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi
        .adapter<CustomerPermissionItem?>(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "tokenStatus"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetAlarmAssessmentInfoResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): GetAlarmAssessmentInfoResponse {
        // Locals start as null so an absent key can be told apart from a read value; the *Set
        // flags do the same for nullable fields, where null is itself a valid read value.
        var alarmAssessmentInfo = null as AlarmAssessmentInfo?
        var didSeamlesslyLogin = null as Boolean?
        var errorMessage = null as String?
        var errorMessageSet = false
        var isSuccess = null as Boolean?
        var seamlessLoginData = null as SeamlessLoginData?
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions = null as CustomerPermissionItem?
        var selectedCustomerPermissionsSet = false
        var tokenStatus = null as Int?
        var urlToken = null as String?
        var urlTokenSet = false
        // Bit 0 cleared when the defaulted constructor parameter was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra server
                    // fields are ignored and not treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    alarmAssessmentInfo = nullableAlarmAssessmentInfoAdapter.fromJson(reader)
                    // Clears bit 0 of the mask: -1 and 0xfffffffe gives -2, which marks
                    // alarmAssessmentInfo as present even when its JSON value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // The property is a non-null Boolean, so an explicit JSON null throws here,
                    // naming both the property and the wire key.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader
                        )
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        val result: GetAlarmAssessmentInfoResponse
        // A mask of -2 means the key was read, so the public constructor can take the value as is.
        // Otherwise the mask stays -1, and the defaults constructor sees bit 0 set and uses the
        // declared default instead.
        if (mask0 == 0xfffffffe.toInt()) {
            result = GetAlarmAssessmentInfoResponse(
                alarmAssessmentInfo = alarmAssessmentInfo
            )
        } else {
            // The defaults constructor takes the parameter, an int mask and a marker. It is looked
            // up once and stored in constructorRef; concurrent first calls may each look it up,
            // and the last write is kept.
            val constructorRef = this.constructorRef ?: GetAlarmAssessmentInfoResponse::class.java
                .getDeclaredConstructor(
                    AlarmAssessmentInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also {
                    this.constructorRef = it
                }
            // The marker argument is passed as null; only the value and mask drive which default
            // is applied.
            result = constructorRef.newInstance(
                alarmAssessmentInfo,
                mask0,
                null
            )
        }
        // For non-null properties, an absent key leaves whatever value the constructor produced.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Because of the flag, an explicit JSON null still overwrites errorMessage, while an
        // absent key keeps the constructed value; the same pattern holds for the other nullable
        // fields below.
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others without a fresh lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetAlarmAssessmentInfoResponse>? = null

    override fun toJson(writer: JsonWriter, response: GetAlarmAssessmentInfoResponse?) {
        // The adapter itself rejects null; callers needing null output must wrap it with nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmAssessmentInfo")
        nullableAlarmAssessmentInfoAdapter.toJson(writer, response.alarmAssessmentInfo)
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
        // urlToken is written under "TokenRedirectUrl", the same key fromJson reads at index 7, so
        // a round trip keeps it.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
