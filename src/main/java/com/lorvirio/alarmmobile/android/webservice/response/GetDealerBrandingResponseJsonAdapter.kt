/*
 * Converts a JSON object into a GetDealerBrandingResponse and back, using Moshi. fromJson reads
 * each key in one pass, matching names against a fixed options table, and keeps every value in a
 * local variable that starts out null. Once the object is closed, it builds a default
 * GetDealerBrandingResponse and copies over only the keys that were actually present, so keys
 * missing from the JSON leave the object's own defaults in place. toJson goes the other way and
 * writes every property under its JSON key, in the same order as the options table. Both
 * directions share the delegate adapters that the constructor obtains from the given Moshi
 * instance.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds no per-call state: all fields are set once in the constructor, so one instance can serve
 * many reads and writes.
 */
class GetDealerBrandingResponseJsonAdapter(moshi: Moshi): JsonAdapter<GetDealerBrandingResponse>() {
    /**
     * The position of each name in this list is the index that selectName returns, and each index
     * is a branch of the when in fromJson. Inserting, removing or reordering a name here shifts
     * every later index, so those branches must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LegalAgreementsMessage",
        "InsufficientServicePlanMessage", "ApplicationIcon", "ApplicationLogo", "ApplicationLogoDark",
        "AndroidLoginLogo", "AndroidFooterLogo", "ApplicationRibbonName", "PrimaryColor",
        "PrimaryColorDark", "PrimaryColorHighContrast", "PrimaryColorDarkHighContrast",
        "AccentColor", "AccentColorDark", "AccentColorHighContrast", "AccentColorDarkHighContrast",
        "ActionColor", "ActionColorDark", "ActionColorHighContrast", "ActionColorDarkHighContrast",
        "ToolbarTextColor", "ApplicationLogoBackgroundColor", "ApplicationLogoBottomBorderColor",
        "DealerId", "DealerName", "HashCode", "FoundNewBranding", "PoweredByFooterState",
        "IsCommercial", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Moshi caches lookups by type and annotations, so every String-typed key shares this adapter.
     * The last argument only labels the lookup in Moshi's error reports and does not tie the
     * adapter to that one property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "legalAgreementsMessage")
    /**
     * Uses the same String type as stringAdapter but is declared nullable, so the keys it reads
     * may carry an explicit JSON null, which comes back as a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "applicationIcon")
    /**
     * Looked up with the primitive int type, so a JSON null read through it comes back as null,
     * and each caller turns that null into an exception.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "primaryColor")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "foundNewBranding")
    /**
     * The ForceStringToBoolean qualifier makes Moshi return whatever adapter is registered for
     * that annotation instead of booleanAdapter. Only the Success key goes through it, in both
     * directions.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    /**
     * Reads a single CustomerPermissionItem, not a list, even though the JSON key name is plural.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?>
            = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * The capacity of 47 equals the length of the finished text: 21 characters for
     * "GeneratedJsonAdapter(", 25 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(").append("GetDealerBrandingResponse").append(')').toString()

    /**
     * Never returns null. A top-level JSON null or any other non-object token makes beginObject
     * throw, so callers that must accept null need this adapter wrapped with nullSafe().
     */
    override fun fromJson(reader: JsonReader): GetDealerBrandingResponse? {
        reader.beginObject()
        // In these locals, null means the key has not been seen yet. For the required keys this is
        // safe, because an explicit JSON null on those keys throws and never reaches the local.
        var legalAgreementsMessage: String? = null
        var insufficientServicePlanMessage: String? = null
        var applicationIcon: String? = null
        var applicationLogo: String? = null
        var applicationLogoDark: String? = null
        var androidLoginLogo: String? = null
        var androidFooterLogo: String? = null
        var applicationRibbonName: String? = null
        var primaryColor: Int? = null
        var primaryColorDark: Int? = null
        var primaryColorHighContrast: Int? = null
        var primaryColorDarkHighContrast: Int? = null
        var accentColor: Int? = null
        var accentColorDark: Int? = null
        var accentColorHighContrast: Int? = null
        var accentColorDarkHighContrast: Int? = null
        var actionColor: Int? = null
        var actionColorDark: Int? = null
        var actionColorHighContrast: Int? = null
        var actionColorDarkHighContrast: Int? = null
        var toolbarTextColor: Int? = null
        var applicationLogoBackgroundColor: Int? = null
        var applicationLogoBottomBorderColor: Int? = null
        var dealerId: Int? = null
        var dealerName: String? = null
        var hashCode: Int? = null
        var foundNewBranding: Boolean? = null
        var poweredByFooterStateValue: Int? = null
        var isCommercial: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // For nullable keys, null cannot tell "absent" apart from "explicitly null". These flags
        // turn nonzero once a key is read, so that an explicit null can still override the default
        // value later.
        var applicationIconSet = 0
        var applicationLogoSet = 0
        var applicationLogoDarkSet = 0
        var androidLoginLogoSet = 0
        var androidFooterLogoSet = 0
        var errorMessageSet = 0
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var tokenRedirectUrlSet = 0
        // If a key appears twice, its branch runs again and the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->{
                    // LegalAgreementsMessage may be absent, in which case the default is kept, but
                    // it may not be null. An explicit null throws a JsonDataException that names
                    // both the property and the JSON key.
                    legalAgreementsMessage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("legalAgreementsMessage",
                            "LegalAgreementsMessage", reader)
                }
                1 -> {
                    insufficientServicePlanMessage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("insufficientServicePlanMessage",
                            "InsufficientServicePlanMessage", reader)
                }
                2 -> {
                    // Both an explicit null and a string are accepted here, and either one sets
                    // the flag. For example, "ApplicationIcon": null clears the icon, while
                    // leaving the key out keeps the default.
                    applicationIcon = nullableStringAdapter.fromJson(reader)
                    applicationIconSet = 1
                }
                3 -> {
                    applicationLogo = nullableStringAdapter.fromJson(reader)
                    applicationLogoSet = 1
                }
                4 -> {
                    applicationLogoDark = nullableStringAdapter.fromJson(reader)
                    applicationLogoDarkSet = 1
                }
                5 -> {
                    androidLoginLogo = nullableStringAdapter.fromJson(reader)
                    androidLoginLogoSet = 1
                }
                6 -> {
                    androidFooterLogo = nullableStringAdapter.fromJson(reader)
                    androidFooterLogoSet = 1
                }
                7 -> {
                    applicationRibbonName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("applicationRibbonName",
                        "ApplicationRibbonName", reader)
                }
                8 -> {
                    // Every color key needs a JSON number that fits in an Int. A value of null
                    // throws here, and a missing key keeps the default color.
                    primaryColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primaryColor", "PrimaryColor", reader)
                }
                9 -> {
                    primaryColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primaryColorDark", "PrimaryColorDark", reader)
                }
                10 -> {
                    primaryColorHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("primaryColorHighContrast", "PrimaryColorHighContrast",
                            reader)
                }
                11 -> {
                    primaryColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("primaryColorDarkHighContrast",
                            "PrimaryColorDarkHighContrast", reader)
                }
                12 -> {
                    accentColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accentColor", "AccentColor", reader)
                }
                13 -> {
                    accentColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accentColorDark", "AccentColorDark", reader)
                }
                14 -> {
                    accentColorHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("accentColorHighContrast", "AccentColorHighContrast",
                            reader)
                }
                15 -> {
                    accentColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("accentColorDarkHighContrast", "AccentColorDarkHighContrast",
                            reader)
                }
                16 -> {
                    actionColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionColor", "ActionColor", reader)
                }
                17 -> {
                    actionColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionColorDark", "ActionColorDark", reader)
                }
                18 -> {
                    actionColorHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("actionColorHighContrast", "ActionColorHighContrast",
                            reader)
                }
                19 -> {
                    actionColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("actionColorDarkHighContrast", "ActionColorDarkHighContrast",
                            reader)
                }
                20 -> {
                    toolbarTextColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "toolbarTextColor", "ToolbarTextColor", reader)
                }
                21 -> {
                    applicationLogoBackgroundColor = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("applicationLogoBackgroundColor",
                            "ApplicationLogoBackgroundColor", reader)
                }
                22 -> {
                    applicationLogoBottomBorderColor = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("applicationLogoBottomBorderColor",
                            "ApplicationLogoBottomBorderColor", reader)
                }
                23 -> {
                    // DealerId is required to be non-null whenever it is present, just like the
                    // colors, and it is read through the same shared intAdapter.
                    dealerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dealerId",
                        "DealerId", reader)
                }
                24 -> {
                    dealerName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dealerName", "DealerName", reader)
                }
                25 -> {
                    hashCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hashCode",
                        "HashCode", reader)
                }
                26 -> {
                    // FoundNewBranding goes through the plain boolean adapter, unlike Success, so
                    // it gets none of the qualifier's handling.
                    foundNewBranding = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("foundNewBranding", "FoundNewBranding", reader)
                }
                27 -> {
                    // The JSON key PoweredByFooterState is stored in poweredByFooterStateValue,
                    // and toJson uses the same pairing.
                    poweredByFooterStateValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("poweredByFooterStateValue",
                            "PoweredByFooterState", reader)
                }
                28 -> {
                    isCommercial = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                }
                29 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                }
                30 -> {
                    // ErrorMessage is one of the nullable keys. With the flag set, an explicit
                    // null replaces whatever default the response holds.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                31 -> {
                    // Success is read through the qualified adapter, but an explicit null is still
                    // rejected in the same way as for the other required keys.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                32 -> {
                    // A nested object is handed whole to the SeamlessLoginData adapter, and a JSON
                    // null stores null and still sets the flag.
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }
                33 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter
                        .fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }
                34 -> {
                    // TokenStatus follows the required-int pattern: a null throws, and a missing
                    // key keeps the default.
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                35 -> {
                    // TokenRedirectUrl is later stored in the urlToken property, not in a property
                    // named after the key.
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = 1
                }
            }
        }
        // endObject is called only after hasNext reports no more names, which leaves the reader
        // positioned just past this object for whoever reads next.
        reader.endObject()

        // The response is built with its no-argument constructor, so every property starts at its
        // declared default before the parsed values are applied.
        val result: GetDealerBrandingResponse = GetDealerBrandingResponse().also {
            it.legalAgreementsMessage = legalAgreementsMessage ?: it.legalAgreementsMessage
            it.insufficientServicePlanMessage = insufficientServicePlanMessage
                ?: it.insufficientServicePlanMessage
            // Assignment depends on the flag rather than on null. An explicit null therefore sets
            // the property to null, while an absent key leaves the default untouched.
            if(applicationIconSet != 0)
                it.applicationIcon = applicationIcon
            if(applicationLogoSet != 0)
                it.applicationLogo = applicationLogo
            if(applicationLogoDarkSet != 0)
                it.applicationLogoDark = applicationLogoDark
            if(androidLoginLogoSet != 0)
                it.androidLoginLogo = androidLoginLogo
            if(androidFooterLogoSet != 0)
                it.androidFooterLogo = androidFooterLogo
            it.applicationRibbonName = applicationRibbonName ?: it.applicationRibbonName
            it.primaryColor = primaryColor ?: it.primaryColor
            it.primaryColorDark = primaryColorDark ?: it.primaryColorDark
            it.primaryColorHighContrast = primaryColorHighContrast ?: it.primaryColorHighContrast
            it.primaryColorDarkHighContrast = primaryColorDarkHighContrast
                ?: it.primaryColorDarkHighContrast
            it.accentColor = accentColor ?: it.accentColor
            it.accentColorDark = accentColorDark ?: it.accentColorDark
            it.accentColorHighContrast = accentColorHighContrast ?: it.accentColorHighContrast
            it.accentColorDarkHighContrast = accentColorDarkHighContrast
                ?: it.accentColorDarkHighContrast
            it.actionColor = actionColor ?: it.actionColor
            it.actionColorDark = actionColorDark ?: it.actionColorDark
            it.actionColorHighContrast = actionColorHighContrast ?: it.actionColorHighContrast
            it.actionColorDarkHighContrast = actionColorDarkHighContrast
                ?: it.actionColorDarkHighContrast
            it.toolbarTextColor = toolbarTextColor ?: it.toolbarTextColor
            it.applicationLogoBackgroundColor = applicationLogoBackgroundColor
                ?: it.applicationLogoBackgroundColor
            it.applicationLogoBottomBorderColor = applicationLogoBottomBorderColor
                ?: it.applicationLogoBottomBorderColor
            it.dealerId = dealerId ?: it.dealerId
            it.dealerName = dealerName ?: it.dealerName
            it.hashCode = hashCode ?: it.hashCode
            it.foundNewBranding = foundNewBranding ?: it.foundNewBranding
            it.poweredByFooterStateValue = poweredByFooterStateValue
                ?: it.poweredByFooterStateValue
            it.isCommercial = isCommercial ?: it.isCommercial
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            if(errorMessageSet != 0)
                it.errorMessage = errorMessage
            // isSuccess is taken only from the Success key. An object without that key keeps the
            // response's default.
            it.isSuccess = isSuccess ?: it.isSuccess
            if(seamlessLoginDataSet != 0)
                it.seamlessLoginData = seamlessLoginData
            if(selectedCustomerPermissionsSet != 0)
                it.selectedCustomerPermissions = selectedCustomerPermissions
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if(tokenRedirectUrlSet != 0)
                it.urlToken = tokenRedirectUrl
        }
        // result is always the freshly built instance, so callers never get back an object they
        // already hold.
        return result
    }

    /**
     * Writes the properties in the same order as the options table, and every property is written
     * each time, with no skipping of defaults.
     */
    override fun toJson(writer: JsonWriter, response: GetDealerBrandingResponse?) {
        if(response == null)
            // Refusing null here matches fromJson, which also cannot handle null. Nullable use
            // goes through nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("LegalAgreementsMessage")
        // LegalAgreementsMessage is written with the non-null string adapter, so the value is
        // emitted as a plain string.
        stringAdapter.toJson(writer, response.legalAgreementsMessage)
        writer.name("InsufficientServicePlanMessage")
        stringAdapter.toJson(writer, response.insufficientServicePlanMessage)
        writer.name("ApplicationIcon")
        // The nullable adapters are handed null values directly. Whether the key then appears with
        // a null value depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, response.applicationIcon)
        writer.name("ApplicationLogo")
        nullableStringAdapter.toJson(writer, response.applicationLogo)
        writer.name("ApplicationLogoDark")
        nullableStringAdapter.toJson(writer, response.applicationLogoDark)
        writer.name("AndroidLoginLogo")
        nullableStringAdapter.toJson(writer, response.androidLoginLogo)
        writer.name("AndroidFooterLogo")
        nullableStringAdapter.toJson(writer, response.androidFooterLogo)
        writer.name("ApplicationRibbonName")
        // ApplicationRibbonName is written with the non-null string adapter, matching the way it
        // is read.
        stringAdapter.toJson(writer, response.applicationRibbonName)
        writer.name("PrimaryColor")
        // Colors are written as plain JSON integers through the shared intAdapter, so they read
        // back unchanged.
        intAdapter.toJson(writer, response.primaryColor)
        writer.name("PrimaryColorDark")
        intAdapter.toJson(writer, response.primaryColorDark)
        writer.name("PrimaryColorHighContrast")
        intAdapter.toJson(writer, response.primaryColorHighContrast)
        writer.name("PrimaryColorDarkHighContrast")
        intAdapter.toJson(writer, response.primaryColorDarkHighContrast)
        writer.name("AccentColor")
        intAdapter.toJson(writer, response.accentColor)
        writer.name("AccentColorDark")
        intAdapter.toJson(writer, response.accentColorDark)
        writer.name("AccentColorHighContrast")
        intAdapter.toJson(writer, response.accentColorHighContrast)
        writer.name("AccentColorDarkHighContrast")
        intAdapter.toJson(writer, response.accentColorDarkHighContrast)
        writer.name("ActionColor")
        intAdapter.toJson(writer, response.actionColor)
        writer.name("ActionColorDark")
        intAdapter.toJson(writer, response.actionColorDark)
        writer.name("ActionColorHighContrast")
        intAdapter.toJson(writer, response.actionColorHighContrast)
        writer.name("ActionColorDarkHighContrast")
        intAdapter.toJson(writer, response.actionColorDarkHighContrast)
        writer.name("ToolbarTextColor")
        intAdapter.toJson(writer, response.toolbarTextColor)
        writer.name("ApplicationLogoBackgroundColor")
        intAdapter.toJson(writer, response.applicationLogoBackgroundColor)
        writer.name("ApplicationLogoBottomBorderColor")
        intAdapter.toJson(writer, response.applicationLogoBottomBorderColor)
        writer.name("DealerId")
        intAdapter.toJson(writer, response.dealerId)
        writer.name("DealerName")
        stringAdapter.toJson(writer, response.dealerName)
        writer.name("HashCode")
        intAdapter.toJson(writer, response.hashCode)
        writer.name("FoundNewBranding")
        booleanAdapter.toJson(writer, response.foundNewBranding)
        writer.name("PoweredByFooterState")
        intAdapter.toJson(writer, response.poweredByFooterStateValue)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, response.isCommercial)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        // Success is written through the qualified adapter, so its JSON form is whatever that
        // adapter produces, not necessarily a plain boolean.
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        // SeamlessLoginData is delegated whole to its own adapter, which handles a null value by
        // itself.
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken is written back under the TokenRedirectUrl key, which keeps the key names
        // symmetric with fromJson.
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
