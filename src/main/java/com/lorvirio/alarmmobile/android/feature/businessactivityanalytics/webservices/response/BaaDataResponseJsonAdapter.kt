/*
 * Converts between JSON objects and BaaDataResponse for Moshi. fromJson reads keys in any order
 * and matches each one to an index in options. It hands each value to a per-field adapter built
 * from the constructor's Moshi instance and keeps the results in local variables. It then builds
 * the response from the two constructor fields and copies the inherited BaseResponse properties
 * onto it. toJson writes all nine keys in a fixed order, and the options list order must stay in
 * step with the when branch indices.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCouplings
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaaDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaaDataResponse>() {

    /**
     * selectName returns a key's position in this list, so branch 0 in fromJson is
     * BarGraphCouplingCollections and branch 8 is TokenRedirectUrl; inserting or reordering a name
     * shifts every later branch. The first two keys map to BaaDataResponse's own properties, and
     * the other seven map to inherited BaseResponse properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BarGraphCouplingCollections",
        "CircleGraphCoupling",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * The List<BarGraphCouplings> parameterized type makes elements decode as BarGraphCouplings
     * rather than untyped maps; the last argument is the property name Moshi reports in error
     * messages.
     */
    private val listOfBarGraphCouplingsAdapter: JsonAdapter<List<BarGraphCouplings>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BarGraphCouplings::class.java),
            emptySet(), "barGraphCouplingCollection")

    private val baaCardGroupAdapter: JsonAdapter<BaaCardGroup> = moshi.adapter(BaaCardGroup::class.java, emptySet(),
            "circleGraphCoupling")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi use whatever adapter is registered for that
     * annotation to handle Success, instead of the plain boolean adapter used for
     * DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").append("BaaDataResponse").append(')').toString()

    /**
     * Throws unexpectedNull when a non-nullable field (the list, the card group, either boolean or
     * the token status) holds an explicit JSON null. Throws missingProperty only when one of the
     * two constructor fields never appears. For example,
     * {"BarGraphCouplingCollections":[],"CircleGraphCoupling":{}} yields a response whose
     * BaseResponse properties keep their defaults, assuming the card group adapter accepts the
     * empty object.
     */
    override fun fromJson(reader: JsonReader): BaaDataResponse {
        reader.beginObject()
        var barGraphCouplingCollection: List<BarGraphCouplings>? = null
        var circleGraphCoupling: BaaCardGroup? = null
        var didSeamlesslyLogin: Boolean? = null
        // Each ...Value_ flag records that its nullable key was present. This lets an explicit
        // null overwrite the default, while an absent key leaves the default alone; the nullable
        // variable by itself could not tell those two cases apart.
        var errorMessageValue_: Boolean = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataValue_: Boolean = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsValue_: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlTokenValue_: Boolean = false
        var urlToken: String? = null
        while (reader.hasNext()) {
            // selectName consumes the name when it matches and returns -1 without consuming it
            // otherwise.
            when (reader.selectName(this.options)) {
                0 -> {
                    barGraphCouplingCollection = this.listOfBarGraphCouplingsAdapter.fromJson(reader)
                    if (barGraphCouplingCollection == null) {
                        throw Util.unexpectedNull("barGraphCouplingCollection",
                                "BarGraphCouplingCollections", reader)
                    }
                }
                1 -> {
                    circleGraphCoupling = this.baaCardGroupAdapter.fromJson(reader)
                    if (circleGraphCoupling == null) {
                        throw Util.unexpectedNull("circleGraphCoupling", "CircleGraphCoupling",
                                reader)
                    }
                }
                2 -> {
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
                    }
                }
                3 -> {
                    // There is no null check here because null is an accepted value for this
                    // field; the flag below marks that the key was seen.
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessageValue_ = true
                }
                4 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                5 -> {
                    seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataValue_ = true
                }
                6 -> {
                    selectedCustomerPermissions =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsValue_ = true
                }
                7 -> {
                    tokenStatus = this.intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                8 -> {
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    urlTokenValue_ = true
                }
                -1 -> {
                    // The name was not consumed by selectName, so it is skipped before its value;
                    // unrecognised keys are discarded instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the loop because keys may arrive in any order. A
        // missing one throws missingProperty, naming both the Kotlin property and its JSON key.
        return BaaDataResponse(
            barGraphCouplingCollection = barGraphCouplingCollection
                ?: throw Util.missingProperty("barGraphCouplingCollection",
                    "BarGraphCouplingCollections", reader),
            circleGraphCoupling = circleGraphCoupling ?: throw Util.missingProperty("circleGraphCoupling",
                    "CircleGraphCoupling", reader)).also {
            // If the key was absent, a non-nullable inherited property is reassigned the value
            // BaseResponse already gave it, so nothing changes.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Nullable inherited properties are assigned only when their key appeared, even if the
            // value was null.
            if (errorMessageValue_) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataValue_) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsValue_) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenValue_) {
                it.urlToken = urlToken
            }
        }
    }


    /**
     * Rejects a null response outright; to write null, callers must wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, response: BaaDataResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out under the same JSON names used in options, so fromJson can read the output
        // back into the same properties. Note that urlToken is written as TokenRedirectUrl, and
        // Success passes through the ForceStringToBoolean-qualified adapter.
        writer.name("BarGraphCouplingCollections")
        this.listOfBarGraphCouplingsAdapter.toJson(writer, response.barGraphCouplingCollection)
        writer.name("CircleGraphCoupling")
        this.baaCardGroupAdapter.toJson(writer, response.circleGraphCoupling)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, response.tokenStatus)
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
