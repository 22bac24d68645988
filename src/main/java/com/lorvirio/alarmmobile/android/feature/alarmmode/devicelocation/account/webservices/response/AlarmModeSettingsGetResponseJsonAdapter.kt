/*
 * Converts the alarm-mode settings response between JSON and AlarmModeSettingsGetResponse with
 * Moshi, using one delegate adapter per field type, each built once from the given Moshi instance.
 * fromJson walks the object key by key, matching names against a fixed option list and skipping
 * unknown keys. It then builds the object in two stages: the five constructor arguments go into a
 * constructor, and the seven remaining values are assigned onto the new instance afterwards. A bit
 * mask recording which constructor keys appeared decides which constructor is used. toJson writes
 * all twelve keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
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

class AlarmModeSettingsGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeSettingsGetResponse>() {

    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so the when
     * branches there must change with any reordering or insertion; "TokenRedirectUrl" is read into
     * and written from the urlToken property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Settings", "Address", "SystemName", "EnrolledDevices", "HomeFenceHasLowGeoAccuracy",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    private val alarmModeAccountLocationSharingSettingsModelAdapter:
            JsonAdapter<AlarmModeAccountLocationSharingSettingsModel> =
        moshi.adapter(AlarmModeAccountLocationSharingSettingsModel::class.java, emptySet(),
            "alarmModeAccountLocationSharingSettingsModel")

    /**
     * Shared by Address and SystemName; the last string in this and the other lookups is the
     * property name Moshi reports if the adapter lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")

    private val listOfAlarmModeAccountEnrolledDeviceModelAdapter:
            JsonAdapter<List<AlarmModeAccountEnrolledDeviceModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlarmModeAccountEnrolledDeviceModel::class.java),
            emptySet(), "enrolledDevices")

    /**
     * Shared by HomeFenceHasLowGeoAccuracy and DidSeamlesslyLogin; fromJson turns a null it
     * returns into an unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "homeFenceHasLowGeoAccuracy")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that qualifier rather than the plain Boolean one; only the Success key uses it, for both
     * reading and writing.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<AlarmModeSettingsGetResponse>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AlarmModeSettingsGetResponse").append(')')
    }

    /**
     * A key missing from the JSON leaves its property at the class default, while an explicit null
     * for any non-nullable property throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AlarmModeSettingsGetResponse {
        var alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel? = null
        var address: String? = null
        var systemName: String? = null
        var enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel>? = null
        // Starts as false rather than null, so the argument for the primitive boolean constructor
        // parameter is never null; when the key is absent, its still-set mask bit makes the
        // constructor use the class default instead.
        var homeFenceHasLowGeoAccuracy: Boolean? = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Flags like this one tell an absent key apart from one sent as null, which the nullable
        // value alone cannot show.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0  -> {
                    alarmModeAccountLocationSharingSettingsModel =
                            alarmModeAccountLocationSharingSettingsModelAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("alarmModeAccountLocationSharingSettingsModel",
                                    "Settings", reader)
                    // Clearing bit 0 marks Settings as supplied; bits 1 to 4 below do the same for
                    // Address, SystemName, EnrolledDevices and HomeFenceHasLowGeoAccuracy, in
                    // constructor parameter order.
                    mask0 = mask0 and 1.inv()
                }
                1  -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "Address", reader)
                    mask0 = mask0 and 2.inv()
                }
                2  -> {
                    systemName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("systemName", "SystemName", reader)
                    mask0 = mask0 and 4.inv()
                }
                3  -> {
                    enrolledDevices = listOfAlarmModeAccountEnrolledDeviceModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enrolledDevices", "EnrolledDevices", reader)
                    mask0 = mask0 and 8.inv()
                }
                4  -> {
                    homeFenceHasLowGeoAccuracy = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("homeFenceHasLowGeoAccuracy", "HomeFenceHasLowGeoAccuracy", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                // Keys from here on become properties assigned after construction, so they leave
                // the mask alone.
                5 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                6 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                7  -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                8 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                9 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                10  -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                11 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // selectName consumes no name when it returns -1, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with exactly the low five bits cleared, meaning all five constructor
        // keys were present. For example, if only Address is missing, bits 0, 2, 3 and 4 are
        // cleared, mask0 is 0xffffffe2, and control goes to the reflective branch.
        val instance = if (mask0 == 0xffffffe0.toInt()) {
            AlarmModeSettingsGetResponse(
                alarmModeAccountLocationSharingSettingsModel!!,
                address!!,
                systemName!!,
                enrolledDevices!!,
                homeFenceHasLowGeoAccuracy!!
            )
        } else {
            // Synthetic constructor that fills in defaults for the parameters flagged in the mask
            val localConstructor: Constructor<AlarmModeSettingsGetResponse> = constructorRef ?:
                    AlarmModeSettingsGetResponse::class.java.getDeclaredConstructor(
                    AlarmModeAccountLocationSharingSettingsModel::class.java, String::class.java,
                    String::class.java, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // The mask fills the extra Int parameter and the trailing null fills the marker
            // parameter; each parameter whose bit is still set receives its declared default.
            localConstructor.newInstance(
                alarmModeAccountLocationSharingSettingsModel,
                address,
                systemName,
                enrolledDevices,
                homeFenceHasLowGeoAccuracy,
                mask0,
                null
            )
        }
        // For the non-nullable properties, a null local means the key never appeared, so the
        // constructor's value stays; the nullable ones are overwritten only when their flag is
        // set, so an explicit JSON null does replace the default.
        return instance.apply {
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
     * Writes every property under its JSON key in the same order as options; a null response is
     * rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AlarmModeSettingsGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Settings")
        alarmModeAccountLocationSharingSettingsModelAdapter.toJson(writer,
            value_.alarmModeAccountLocationSharingSettingsModel)
        writer.name("Address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("SystemName")
        stringAdapter.toJson(writer, value_.systemName)
        writer.name("EnrolledDevices")
        listOfAlarmModeAccountEnrolledDeviceModelAdapter.toJson(writer, value_.enrolledDevices)
        writer.name("HomeFenceHasLowGeoAccuracy")
        booleanAdapter.toJson(writer, value_.homeFenceHasLowGeoAccuracy)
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
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
