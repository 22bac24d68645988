/*
 * Converts CustomerPermissionItem to and from a JSON object keyed by capitalised names, handing
 * each value to a Moshi adapter that is fetched once in the constructor. Reading matches each key
 * to its index in options and keeps the value in a local. A bit mask records which of five
 * parameters that have defaults were seen. If all five were seen, the primary constructor is
 * called directly. Otherwise Kotlin's synthetic default constructor is looked up by reflection,
 * cached in constructorRef and given the mask so it can fill in the rest. Writing always emits all
 * eighteen keys in a fixed order.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerPermissionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerPermissionItem>() {
    /**
     * The position in this list is the number selectName returns, so each index must match its
     * case in fromJson, and a key not listed comes back as -1. Reordering or inserting names here
     * without renumbering those cases would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CustomerId",
            "UnitDescription", "UnitTimeZone", "PermissionItems", "CustomerToken", "DistanceUnit",
            "PermissionsLoaded", "IsCommercial", "IsAccountSuspended", "CustomData",
            "ApiAvailabilityEndpoint", "SelectedCustomerApiAvailableEndpoints",
            "AllowAnalyticsTracking", "PendoVisitorId", "PendoAccountId", "PendoCustomerId",
            "UnitAddressState", "UnitAddressCountry")

    /**
     * Shared by CustomerId, DistanceUnit and ApiAvailabilityEndpoint, for both reading and
     * writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "customerId")

    /**
     * Used for the seven non-null string keys; fromJson treats a null result from it as an error
     * for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "unitDescription")

    /**
     * MutableList::class.java is java.util.List at runtime, so this resolves the same raw List
     * type as the CustomData adapter below.
     */
    private val listOfPermissionItemAdapter: JsonAdapter<List<PermissionItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, PermissionItem::class.java), emptySet(),
            "permissions")

    /**
     * Same String type as stringAdapter but typed nullable, so a null read for CustomerToken is
     * stored instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "customerToken")

    /**
     * Shared by PermissionsLoaded, IsCommercial, IsAccountSuspended and AllowAnalyticsTracking.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "permissionsLoaded")

    private val listOfCustomDataAdapter: JsonAdapter<List<CustomData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomData::class.java), emptySet(), "customData")

    private val microApiAvailableEndpointObjectAdapter: JsonAdapter<MicroApiAvailableEndpointObject> =
        moshi.adapter(MicroApiAvailableEndpointObject::class.java, emptySet(), "availableEndpoints")

    @Volatile
    private var constructorRef: Constructor<CustomerPermissionItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"CustomerPermissionItem"})"

    /**
     * Throws when a non-null property reads as null, or when a property without a default is
     * absent; an unknown key's value is skipped, and a repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): CustomerPermissionItem {
        // customerId, distanceUnit and permissionsLoaded start as 0 and false because reflection
        // cannot pass null to a primitive parameter; when the key is absent, the still-set mask
        // bit makes the constructor use the default instead.
        var customerId: Int? = 0

        var unitDescription: String? = null
        var zoneInfoTimeZone: String? = null
        var permissions: List<PermissionItem>? = null
        var customerToken: String? = null
        var distanceUnit: Int? = 0
        var permissionsLoaded: Boolean? = false
        var isCommercial: Boolean? = null
        var isAccountSuspended: Boolean? = null
        var customData: List<CustomData>? = null
        var apiAvailabilityRaw: Int? = null
        var availableEndpoints: MicroApiAvailableEndpointObject? = null
        var allowAnalyticsTracking: Boolean? = null
        var pendoVisitorId: String? = null
        var pendoAccountId: String? = null
        var pendoCustomerId: String? = null
        var unitAddressState: String? = null
        var unitAddressCountry: String? = null
        // One bit per constructor parameter index, all starting set; a bit is cleared only when
        // the defaulted parameter at index 0, 4, 5, 6 or 11 is read, and a set bit tells the
        // synthetic constructor to use that default.
        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and then the value are consumed, so the reader is left at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    customerId = intAdapter.fromJson(reader)
                    if (customerId == null) {
                        throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    }
                    // Clears bit 0, the position of the customerId parameter.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> unitDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitDescription", "UnitDescription", reader)
                2 -> zoneInfoTimeZone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneInfoTimeZone", "UnitTimeZone", reader)
                3 -> permissions = listOfPermissionItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissions", "PermissionItems", reader)
                4 -> {
                    // A JSON null is accepted and still clears bit 4, so an explicit null
                    // overrides the default, while an absent key keeps it.
                    customerToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    distanceUnit = intAdapter.fromJson(reader)
                    if (distanceUnit == null) {
                        throw Util.unexpectedNull("distanceUnit", "DistanceUnit", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    permissionsLoaded = booleanAdapter.fromJson(reader)
                    if (permissionsLoaded == null) {
                        throw Util.unexpectedNull("permissionsLoaded", "PermissionsLoaded", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> isCommercial = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                8 -> isAccountSuspended = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAccountSuspended", "IsAccountSuspended", reader)
                9 -> customData = listOfCustomDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customData", "CustomData", reader)
                // There is no mask bit here because this parameter has no default, so a missing
                // key fails at the end instead of being defaulted.
                10 -> apiAvailabilityRaw = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("apiAvailabilityRaw", "ApiAvailabilityEndpoint", reader)
                11 -> {
                    availableEndpoints = microApiAvailableEndpointObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableEndpoints", "SelectedCustomerApiAvailableEndpoints", reader)
                    // Bit 11 is cleared only after a non-null value is stored, which the cast in
                    // the direct construction below relies on.
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> allowAnalyticsTracking = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowAnalyticsTracking", "AllowAnalyticsTracking", reader)
                13 -> pendoVisitorId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pendoVisitorId", "PendoVisitorId", reader)
                14 -> pendoAccountId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pendoAccountId", "PendoAccountId", reader)
                15 -> pendoCustomerId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pendoCustomerId", "PendoCustomerId", reader)
                16 -> unitAddressState = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("unitAddressState", "UnitAddressState", reader)
                17 -> unitAddressCountry = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("unitAddressCountry", "UnitAddressCountry", reader)
            }
        }
        reader.endObject()
        // 0xfffff78e is -1 with bits 0, 4, 5, 6 and 11 cleared (1+16+32+64+2048 = 0x871, ~0x871 =
        // 0xfffff78e), meaning every defaulted key was present. For example, JSON without
        // CustomerToken leaves bit 4 set, which gives 0xfffff79e, so control falls through to the
        // reflective path.
        if (mask0 == 0xfffff78e.toInt()) {
            // The !! operators cannot fail because those three locals start non-null and a null
            // read throws; the other non-defaulted properties may still be absent, hence the
            // missingProperty checks.
            return CustomerPermissionItem(customerId!!,
                unitDescription ?: throw Util.missingProperty("unitDescription", "UnitDescription", reader),
                zoneInfoTimeZone ?: throw Util.missingProperty("zoneInfoTimeZone", "UnitTimeZone", reader),
                permissions ?: throw Util.missingProperty("permissions", "PermissionItems", reader),
                customerToken, distanceUnit!!, permissionsLoaded!!,
                isCommercial ?: throw Util.missingProperty("isCommercial", "IsCommercial", reader),
                isAccountSuspended ?: throw Util.missingProperty("isAccountSuspended", "IsAccountSuspended", reader),
                customData ?: throw Util.missingProperty("customData", "CustomData", reader),
                apiAvailabilityRaw ?: throw Util.missingProperty("apiAvailabilityRaw", "ApiAvailabilityEndpoint", reader),
                availableEndpoints as MicroApiAvailableEndpointObject,
                allowAnalyticsTracking ?: throw Util.missingProperty("allowAnalyticsTracking", "AllowAnalyticsTracking", reader),
                pendoVisitorId ?: throw Util.missingProperty("pendoVisitorId", "PendoVisitorId", reader),
                pendoAccountId ?: throw Util.missingProperty("pendoAccountId", "PendoAccountId", reader),
                pendoCustomerId ?: throw Util.missingProperty("pendoCustomerId", "PendoCustomerId", reader),
                unitAddressState ?: throw Util.missingProperty("unitAddressState", "UnitAddressState", reader),
                unitAddressCountry ?: throw Util.missingProperty("unitAddressCountry", "UnitAddressCountry", reader))
        }
        // The signature is the 18 declared parameter types followed by one Int mask and
        // DefaultConstructorMarker, the shape Kotlin gives the synthetic constructor of a class
        // with default arguments. Any change to the class's parameters must be mirrored here and
        // in newInstance.
        val localConstructor: Constructor<CustomerPermissionItem> = this.constructorRef ?: CustomerPermissionItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, MicroApiAvailableEndpointObject::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }

        // Only properties without defaults are checked here; the five with defaults may be absent
        // because the mask covers them.
        if (unitDescription == null) throw Util.missingProperty("unitDescription", "UnitDescription", reader)
        if (zoneInfoTimeZone == null) throw Util.missingProperty("zoneInfoTimeZone", "UnitTimeZone", reader)
        if (permissions == null) throw Util.missingProperty("permissions", "PermissionItems", reader)
        if (isCommercial == null) throw Util.missingProperty("isCommercial", "IsCommercial", reader)
        if (isAccountSuspended == null) throw Util.missingProperty("isAccountSuspended", "IsAccountSuspended", reader)
        if (customData == null) throw Util.missingProperty("customData", "CustomData", reader)
        if (apiAvailabilityRaw == null) throw Util.missingProperty("apiAvailabilityRaw", "ApiAvailabilityEndpoint", reader)
        if (allowAnalyticsTracking == null) throw Util.missingProperty("allowAnalyticsTracking", "AllowAnalyticsTracking", reader)
        if (pendoVisitorId == null) throw Util.missingProperty("pendoVisitorId", "PendoVisitorId", reader)
        if (pendoAccountId == null) throw Util.missingProperty("pendoAccountId", "PendoAccountId", reader)
        if (pendoCustomerId == null) throw Util.missingProperty("pendoCustomerId", "PendoCustomerId", reader)
        if (unitAddressState == null) throw Util.missingProperty("unitAddressState", "UnitAddressState", reader)
        if (unitAddressCountry == null) throw Util.missingProperty("unitAddressCountry", "UnitAddressCountry", reader)
        // mask0 makes each still-set defaulted bit take its default, and the final null fills the
        // marker argument.
        return localConstructor.newInstance(customerId, unitDescription, zoneInfoTimeZone,
            permissions, customerToken, distanceUnit, permissionsLoaded,
            isCommercial, isAccountSuspended, customData, apiAvailabilityRaw,
            availableEndpoints, allowAnalyticsTracking, pendoVisitorId, pendoAccountId,
            pendoCustomerId, unitAddressState, unitAddressCountry, mask0, null)
    }

    /**
     * Writes every key in the same order as options, each through the adapter used to read it;
     * only CustomerToken may be written as null.
     */
    override fun toJson(writer: JsonWriter, value: CustomerPermissionItem?) {
        if (value == null) {
            // A null item is refused outright; nullable values need this adapter wrapped with
            // nullSafe() by the caller.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)
        writer.name("UnitDescription")
        stringAdapter.toJson(writer, value.unitDescription)
        writer.name("UnitTimeZone")
        stringAdapter.toJson(writer, value.zoneInfoTimeZone)
        writer.name("PermissionItems")
        listOfPermissionItemAdapter.toJson(writer, value.permissions)
        writer.name("CustomerToken")
        nullableStringAdapter.toJson(writer, value.customerToken)
        writer.name("DistanceUnit")
        intAdapter.toJson(writer, value.distanceUnit)
        writer.name("PermissionsLoaded")
        booleanAdapter.toJson(writer, value.permissionsLoaded)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, value.isCommercial)
        writer.name("IsAccountSuspended")
        booleanAdapter.toJson(writer, value.isAccountSuspended)
        writer.name("CustomData")
        listOfCustomDataAdapter.toJson(writer, value.customData)
        writer.name("ApiAvailabilityEndpoint")
        intAdapter.toJson(writer, value.apiAvailabilityRaw)
        writer.name("SelectedCustomerApiAvailableEndpoints")
        microApiAvailableEndpointObjectAdapter.toJson(writer, value.availableEndpoints)
        writer.name("AllowAnalyticsTracking")
        booleanAdapter.toJson(writer, value.allowAnalyticsTracking)
        writer.name("PendoVisitorId")
        stringAdapter.toJson(writer, value.pendoVisitorId)
        writer.name("PendoAccountId")
        stringAdapter.toJson(writer, value.pendoAccountId)
        writer.name("PendoCustomerId")
        stringAdapter.toJson(writer, value.pendoCustomerId)
        writer.name("UnitAddressState")
        stringAdapter.toJson(writer, value.unitAddressState)
        writer.name("UnitAddressCountry")
        stringAdapter.toJson(writer, value.unitAddressCountry)
        writer.endObject()
    }
}
