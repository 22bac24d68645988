/*
 * Converts NewUserSetupData to and from a JSON object whose capitalized keys are listed in
 * options, handing each value to a Moshi adapter fetched once from the supplied Moshi. fromJson
 * accepts keys in any order, rejects null for every property except StreetAddress, and records in
 * a bit mask which defaulted properties appeared. When all ten mask-tracked properties were read,
 * it calls the primary constructor; otherwise it calls a reflected constructor that takes the mask
 * and fills in the absent properties' declared defaults. The reflected constructor is cached in
 * constructorRef, and toJson writes all eleven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewUserSetupDataJsonAdapter(moshi: Moshi) : JsonAdapter<NewUserSetupData>() {

    /**
     * Holds the reflected defaults constructor after its first lookup, so later partial objects
     * skip getDeclaredConstructor; concurrent first calls may each look it up, and each stores an
     * equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<NewUserSetupData>? = null

    /**
     * selectName returns a position in this list, so the order of these names must match the
     * numbered branches in fromJson and the mask bits they clear.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("GeoFenceLongitude", "GeoFenceLatitude", "MinRadius", "DefaultRadius",
            "MaxRadius", "NotificationSubscriptions", "IsPrimaryLogin", "IsCommercial",
            "StreetAddress", "ShouldShowAddDevice", "AnalyticsOnboardingData")

    /**
     * Shared by all five Double properties; the same instance reads and writes longitude, latitude
     * and the three radii.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "geoFenceLongitude")

    private val listOfNotificationSubscriptionAdapter: JsonAdapter<List<NotificationSubscription>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NotificationSubscription::class.java),
            emptySet(), "notificationSubscriptions")

    /**
     * Shared by IsPrimaryLogin, IsCommercial and ShouldShowAddDevice.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPrimaryLogin")

    /**
     * The only adapter whose null result fromJson accepts without throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "streetAddress")

    private val analyticsOnboardingDataAdapter: JsonAdapter<AnalyticsOnboardingData> =
        moshi.adapter(AnalyticsOnboardingData::class.java, emptySet(), "analyticsOnboardingData")

    override fun toString(): String = "GeneratedJsonAdapter(NewUserSetupData)"

    override fun fromJson(reader: JsonReader): NewUserSetupData {
        // These starting values reach a constructor only while their mask bit is still set, and
        // the defaults constructor replaces any parameter whose bit is set.
        var geoFenceLongitude: Double? = 0.0
        var geoFenceLatitude: Double? = 0.0
        var minRadius: Double? = 0.0
        var defaultRadius: Double? = 0.0
        var maxRadius: Double? = 0.0
        var notificationSubscriptions: List<NotificationSubscription>? = null
        var isPrimaryLogin: Boolean? = false
        var isCommercial: Boolean? = false
        var streetAddress: String? = null
        var shouldShowAddDevice: Boolean? = false
        var analyticsOnboardingData: AnalyticsOnboardingData? = null
        // Each bit cleared marks a property with a default value that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the name is not in options; that name and its whole value are
            // skipped, so unknown keys never fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws unexpectedNull, which names both the Kotlin property
                    // and the JSON key; the bit is cleared only after the check passes.
                    geoFenceLongitude = doubleAdapter.fromJson(reader)
                    if (geoFenceLongitude == null) {
                        throw Util.unexpectedNull("geoFenceLongitude", "GeoFenceLongitude", reader)
                    }
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    geoFenceLatitude = doubleAdapter.fromJson(reader)
                    if (geoFenceLatitude == null) {
                        throw Util.unexpectedNull("geoFenceLatitude", "GeoFenceLatitude", reader)
                    }
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    minRadius = doubleAdapter.fromJson(reader)
                    if (minRadius == null) {
                        throw Util.unexpectedNull("minRadius", "MinRadius", reader)
                    }
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    defaultRadius = doubleAdapter.fromJson(reader)
                    if (defaultRadius == null) {
                        throw Util.unexpectedNull("defaultRadius", "DefaultRadius", reader)
                    }
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    maxRadius = doubleAdapter.fromJson(reader)
                    if (maxRadius == null) {
                        throw Util.unexpectedNull("maxRadius", "MaxRadius", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // This property has no mask bit because it has no default; if the key never
                    // appears, the later missingProperty check fails the parse on either path.
                    notificationSubscriptions = listOfNotificationSubscriptionAdapter.fromJson(reader)
                    if (notificationSubscriptions == null) {
                        throw Util.unexpectedNull("notificationSubscriptions",
                            "NotificationSubscriptions", reader)
                    }
                }
                6 -> {
                    isPrimaryLogin = booleanAdapter.fromJson(reader)
                    if (isPrimaryLogin == null) {
                        throw Util.unexpectedNull("isPrimaryLogin", "IsPrimaryLogin", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isCommercial = booleanAdapter.fromJson(reader)
                    if (isCommercial == null) {
                        throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // An explicit null is accepted and still clears bit 0x100, so "StreetAddress":
                    // null yields null, while an absent key leaves the bit set and gets the
                    // declared default.
                    streetAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    shouldShowAddDevice = booleanAdapter.fromJson(reader)
                    if (shouldShowAddDevice == null) {
                        throw Util.unexpectedNull("shouldShowAddDevice", "ShouldShowAddDevice", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    analyticsOnboardingData = analyticsOnboardingDataAdapter.fromJson(reader)
                    if (analyticsOnboardingData == null) {
                        throw Util.unexpectedNull("analyticsOnboardingData",
                            "AnalyticsOnboardingData", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff820 is -1 with bits 0–4 and 6–10 cleared; bit 5 stays set because
        // NotificationSubscriptions never clears it. If MaxRadius alone is missing, bit 0x10 stays
        // set, the mask is 0xfffff830, and the else branch runs.
        return if (mask0 == 0xfffff820.toInt()) {
            // The !! and the cast cannot fail here, because every cleared bit was set only after
            // its value passed its null check.
            NewUserSetupData(
                geoFenceLongitude!!,
                geoFenceLatitude!!,
                minRadius!!,
                defaultRadius!!,
                maxRadius!!,
                notificationSubscriptions ?: throw Util.missingProperty("notificationSubscriptions", "NotificationSubscriptions", reader),
                isPrimaryLogin!!,
                isCommercial!!,
                streetAddress,
                shouldShowAddDevice!!,
                analyticsOnboardingData as AnalyticsOnboardingData
            )
        } else {
            // Missing defaulted properties: call the synthetic defaults constructor
            val localConstructor: Constructor<NewUserSetupData> = this.constructorRef
                ?: NewUserSetupData::class.java.getDeclaredConstructor(
                    Double::class.java,
                    Double::class.java,
                    Double::class.java,
                    Double::class.java,
                    Double::class.java,
                    List::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    String::class.java,
                    Boolean::class.java,
                    AnalyticsOnboardingData::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The constructor receives the mask after the eleven values, followed by the null
            // marker parameter; each set bit makes it ignore the matching argument and use the
            // declared default.
            localConstructor.newInstance(
                geoFenceLongitude,
                geoFenceLatitude,
                minRadius,
                defaultRadius,
                maxRadius,
                notificationSubscriptions ?: throw Util.missingProperty("notificationSubscriptions", "NotificationSubscriptions", reader),
                isPrimaryLogin,
                isCommercial,
                streetAddress,
                shouldShowAddDevice,
                analyticsOnboardingData,
                mask0,
                null
            )
        }
    }

    /**
     * Nulls are rejected rather than written, so a nullable NewUserSetupData must go through a
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, data: NewUserSetupData?) {
        if (data == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.apply {
            beginObject()
            // Keys are written in the same order as options and use the same spelling, so output
            // from toJson reads back through fromJson with every bit cleared.
            name("GeoFenceLongitude")
            doubleAdapter.toJson(this, data.geoFenceLongitude)
            name("GeoFenceLatitude")
            doubleAdapter.toJson(this, data.geoFenceLatitude)
            name("MinRadius")
            doubleAdapter.toJson(this, data.minRadius)
            name("DefaultRadius")
            doubleAdapter.toJson(this, data.defaultRadius)
            name("MaxRadius")
            doubleAdapter.toJson(this, data.maxRadius)
            name("NotificationSubscriptions")
            listOfNotificationSubscriptionAdapter.toJson(this, data.notificationSubscriptions)
            name("IsPrimaryLogin")
            booleanAdapter.toJson(this, data.isPrimaryLogin)
            name("IsCommercial")
            booleanAdapter.toJson(this, data.isCommercial)
            name("StreetAddress")
            // StreetAddress is written even when it is null, so the key is always handed to the
            // writer, which treats the null value by its own settings.
            nullableStringAdapter.toJson(this, data.streetAddress)
            name("ShouldShowAddDevice")
            booleanAdapter.toJson(this, data.shouldShowAddDevice)
            name("AnalyticsOnboardingData")
            analyticsOnboardingDataAdapter.toJson(this, data.analyticsOnboardingData)
            endObject()
        }
    }
}
