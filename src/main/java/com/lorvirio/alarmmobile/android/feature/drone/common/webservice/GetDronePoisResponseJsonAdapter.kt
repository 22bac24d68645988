/*
 * Converts GetDronePoisResponse to and from JSON with Moshi. fromJson matches each key against a
 * fixed options table and collects the values in locals. It builds the object through the primary
 * constructor, or through a default-filling constructor found by reflection when "Pois" is absent,
 * and then assigns the inherited base response fields onto the result. toJson writes the same
 * eight keys in table order. The cached constructor is the only state shared between calls.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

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
 * [JsonAdapter] for [GetDronePoisResponse].
 */
class GetDronePoisResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDronePoisResponse>() {

    @Volatile
    private var constructorRef: Constructor<GetDronePoisResponse>? = null

    /**
     * Index order here defines the numbers matched in fromJson's when branches: 0 is "Pois" and 7
     * is "TokenRedirectUrl".
     */
    private val options = JsonReader.Options.of("Pois", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    private val listOfDronePoiDataModelAdapter = moshi.adapter<List<DronePoiDataModel>>(Types.newParameterizedType(List::class.java, DronePoiDataModel::class.java), setOf(), "pois")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, setOf(), "didSeamlesslyLogin")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, setOf(), "errorMessage")
    /**
     * Success is read through an adapter qualified by ForceStringToBoolean, so Moshi uses
     * whichever adapter the instance has registered for that qualifier.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBooleanAnnotationImpl()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, setOf(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, setOf(), "selectedCustomerPermissions")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, setOf(), "tokenStatus")

    override fun toString(): String = StringBuilder(42)
            .append("GeneratedJsonAdapter(").append("GetDronePoisResponse").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): GetDronePoisResponse? {
        reader.beginObject()
        var pois: List<DronePoiDataModel>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // Bit 0 stands for the pois parameter, and a set bit means "use its default". All bits
        // start set; reading "Pois" leaves only bit 0 cleared, giving 0xfffffffe.
        var mask0 = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { pois = listOfDronePoiDataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pois", "Pois", reader) ; mask0 = 0xfffffffe.toInt() }
                // A JSON null for a non-nullable field such as this one throws instead of keeping
                // the default.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                // The Set flag separates an explicit null, which later overwrites the default,
                // from an absent key, which leaves the default alone.
                2 -> { errorMessage = nullableStringAdapter.fromJson(reader); errorMessageSet=true }
                3 -> { isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader) }
                4 -> { seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader); seamlessLoginDataSet=true }
                5 -> { selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader); selectedCustomerPermissionsSet=true }
                6 -> { tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader) }
                7 -> { urlToken = nullableStringAdapter.fromJson(reader); urlTokenSet=true }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: {"Pois":[]} gives mask0 0xfffffffe and uses the primary constructor; {} keeps
        // 0xffffffff, so the reflective path fills pois with listOf().
        val result = if (mask0 == 0xfffffffe.toInt()) {
            GetDronePoisResponse(pois!!)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor= this.constructorRef ?: GetDronePoisResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments are pois (null here and ignored because bit 0 is set), the mask, and
            // null for the default-constructor marker parameter.
            localConstructor.newInstance(pois, mask0, null)
        }
        // Base response properties are set after construction; absent ones keep their defaults
        result.apply {
            // Non-nullable fields fall back to the value already on the object when their key was
            // absent, because their locals stay null.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet == true) { this.errorMessage = errorMessage }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet == true) { this.seamlessLoginData = seamlessLoginData }
            if (selectedCustomerPermissionsSet == true) { this.selectedCustomerPermissions = selectedCustomerPermissions }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet == true) { this.urlToken = urlToken }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetDronePoisResponse?) {
        // Null values are refused outright; writing a null needs this adapter wrapped with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("Pois"); listOfDronePoiDataModelAdapter.toJson(writer, value.pois)
        writer.name("DidSeamlesslyLogin"); booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage"); nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success"); booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData"); nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions"); nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus"); intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl"); nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
