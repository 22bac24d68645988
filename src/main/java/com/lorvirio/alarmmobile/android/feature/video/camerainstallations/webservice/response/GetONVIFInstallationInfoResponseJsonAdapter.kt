/*
 * Converts the ONVIF installation info response between JSON and GetONVIFInstallationInfoResponse
 * with Moshi. fromJson reads the object once. It matches each key against options by index, keeps
 * each value in a local variable and skips keys it does not know. It then builds the object from
 * the three constructor values and copies the other values onto it. toJson writes all ten keys in
 * the same order as options. The adapter for each value type is fetched from Moshi once, at
 * construction, and shared by every field of that type.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetONVIFInstallationInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetONVIFInstallationInfoResponse>() {
    /**
     * The order here must match the when branches in fromJson, because selectName returns the
     * position of the matched key. Inserting or reordering a name shifts every branch after it.
     * TokenRedirectUrl, at index 9, fills the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "HasAtLeastOneSvrSupportingONVIF",
        "BestPracticesUrl",
        "HasReachedMaximumCameraLimit",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Shared by HasAtLeastOneSvrSupportingONVIF, HasReachedMaximumCameraLimit and
     * DidSeamlesslyLogin, although the name argument mentions only the first.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(), "hasAtLeastOneSvrSupportingONVIF")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "bestPracticesUrl")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl, and both of them accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier. Success is therefore read and written by
     * whatever adapter is registered for that annotation, not by booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
        emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
        emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetONVIFInstallationInfoResponse").append(')') }

    /**
     * Throws on a JSON null in a non-null field, or on a missing constructor field. Any other
     * absent key leaves the value the constructed object already holds.
     */
    public override fun fromJson(reader: JsonReader): GetONVIFInstallationInfoResponse {
        var hasAtLeastOneSvrSupportingONVIF: Boolean? = null
        var bestPracticesUrl: String? = null
        var hasReachedMaximumCameraLimit: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags separate an explicit JSON null from an absent key. For
        // {"ErrorMessage":null}, errorMessage stays null but errorMessageSet becomes true, so the
        // null is copied onto the result. If the key is absent, the object's own value is kept.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, both name and value, so extra fields in the
                    // response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue() }
                0 -> {
                    hasAtLeastOneSvrSupportingONVIF = booleanAdapter.fromJson(reader)
                    // A JSON null for a non-null field fails at once and reports both the Kotlin
                    // name and the JSON name, rather than waiting for the missing-property check
                    // after endObject.
                    if (hasAtLeastOneSvrSupportingONVIF == null) {
                        throw Util.unexpectedNull("hasAtLeastOneSvrSupportingONVIF",
                            "HasAtLeastOneSvrSupportingONVIF", reader) } }
                1 -> {
                    bestPracticesUrl = stringAdapter.fromJson(reader)
                    if (bestPracticesUrl == null) {
                        throw Util.unexpectedNull("bestPracticesUrl", "BestPracticesUrl", reader) } }
                2 -> {
                    hasReachedMaximumCameraLimit = booleanAdapter.fromJson(reader)
                    if (hasReachedMaximumCameraLimit == null) {
                        throw Util.unexpectedNull("hasReachedMaximumCameraLimit",
                            "HasReachedMaximumCameraLimit", reader) } }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    } }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true }
                5 -> {
                    // A null here fails the same way as for the plain Boolean fields, even though
                    // this value comes through the qualified adapter.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader) } }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true }
                7 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader) } }
                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true }
            }
        }
        reader.endObject()
        // Only the three constructor parameters are required. A missing DidSeamlesslyLogin,
        // Success or TokenStatus is not an error.
        if (hasAtLeastOneSvrSupportingONVIF == null) {
            throw Util.missingProperty("hasAtLeastOneSvrSupportingONVIF",
                "HasAtLeastOneSvrSupportingONVIF", reader) }
        else if (bestPracticesUrl == null) {
            throw Util.missingProperty("bestPracticesUrl", "BestPracticesUrl", reader) }
        else if (hasReachedMaximumCameraLimit == null) {
            throw Util.missingProperty("hasReachedMaximumCameraLimit", "HasReachedMaximumCameraLimit",
                reader) }

        return GetONVIFInstallationInfoResponse(
            hasAtLeastOneSvrSupportingONVIF = hasAtLeastOneSvrSupportingONVIF,
            bestPracticesUrl = bestPracticesUrl,
            hasReachedMaximumCameraLimit = hasReachedMaximumCameraLimit).apply {
            // Non-null fields without a Set flag use the elvis operator. When their key was
            // absent, the local is still null, so the property keeps the value set when the object
            // was constructed.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if(errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if(seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if(selectedCustomerPermissionsSet) this.selectedCustomerPermissions =
                selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if(urlTokenSet) this.urlToken = urlToken
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GetONVIFInstallationInfoResponse?):
            Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in options order, the nullable ones included. Whether a null value
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("HasAtLeastOneSvrSupportingONVIF")
        booleanAdapter.toJson(writer, value_.hasAtLeastOneSvrSupportingONVIF)
        writer.name("BestPracticesUrl")
        stringAdapter.toJson(writer, value_.bestPracticesUrl)
        writer.name("HasReachedMaximumCameraLimit")
        booleanAdapter.toJson(writer, value_.hasReachedMaximumCameraLimit)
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
        // The urlToken property is written under the TokenRedirectUrl key, which mirrors index 9
        // in fromJson.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject() } }
