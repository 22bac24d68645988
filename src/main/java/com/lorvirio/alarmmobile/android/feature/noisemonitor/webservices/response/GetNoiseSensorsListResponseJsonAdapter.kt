/*
 * Converts the noise-sensor list response between JSON and GetNoiseSensorsListResponse with Moshi,
 * sending each key through a delegate adapter chosen for its type. fromJson builds the object in
 * two stages: the constructor takes only the sensor list, and every other property is assigned
 * afterwards on the built instance. Nullable properties are tracked with a separate "Set" flag, so
 * a missing key keeps the object's own default while an explicit JSON null still overwrites it.
 * toJson writes all eight keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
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

class GetNoiseSensorsListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNoiseSensorsListResponse>() {
    /**
     * Constructor is looked up by reflection only when NoiseSensorsList is missing, then cached.
     * Volatile makes a stored value visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetNoiseSensorsListResponse>? = null

    /**
     * selectName returns the index into this list, and indexes 0 to 7 must match the when branches
     * in fromJson, so reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("NoiseSensorsList", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * A JSON null for the list is rejected in fromJson rather than stored.
     */
    private val listOfNoiseSensorItemAdapter: JsonAdapter<List<NoiseSensorItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, NoiseSensorItem::class.java), emptySet(), "noiseMonitors")

    /**
     * Used only for DidSeamlesslyLogin; Success has its own qualified adapter below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation rather than the plain boolean one, for Success only.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetNoiseSensorsListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNoiseSensorsListResponse {
      var noiseMonitors: List<NoiseSensorItem>? = null
      var didSeamlesslyLogin: Boolean? = null
      var errorMessage: String? = null
      var errorMessageSet: Boolean = false
      var isSuccess: Boolean? = null
      var seamlessLoginData: SeamlessLoginData? = null
      var seamlessLoginDataSet: Boolean = false
      var selectedCustomerPermissions: CustomerPermissionItem? = null
      var selectedCustomerPermissionsSet: Boolean = false
      var tokenStatus: Int? = null
      var urlToken: String? = null
      var urlTokenSet: Boolean = false
      // Bit 0 set means the sensor list was not read; reading it clears the bit, e.g. -1 and
      // 0xfffffffe gives 0xfffffffe (-2).
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // Present but null throws, naming both the property and the JSON key.
            noiseMonitors = listOfNoiseSensorItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noiseMonitors", "NoiseSensorsList", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            // Non-null properties have no Set flag: null throws here, and an absent key leaves the
            // local null so the ?: below keeps the object's default.
            didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
          2 -> {
            // The flag separates JSON null (flag true, value null) from a missing key (flag
            // false).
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
          6 -> {
            tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
          7 -> {
            urlToken = nullableStringAdapter.fromJson(reader)
            urlTokenSet = true
          }
          -1 -> {
            // Unknown keys are skipped as a name plus value so the reader stays aligned on the
            // next name.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      val result: GetNoiseSensorsListResponse
      // List present gives mask0 of -2, so the plain constructor is used; list absent leaves mask0
      // at -1 and takes the reflective branch.
      if (mask0 == 0xfffffffe.toInt()) {
        result = GetNoiseSensorsListResponse(
          noiseMonitors = noiseMonitors as List<NoiseSensorItem>,
        )
      } else {
        // NoiseSensorsList was absent: the synthetic constructor applies its default value
        val localConstructor: Constructor<GetNoiseSensorsListResponse> = this.constructorRef
          ?: GetNoiseSensorsListResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // noiseMonitors is null here, and bit 0 of mask0 makes the constructor use the parameter's
        // default; the trailing null fills the marker parameter.
        result = localConstructor.newInstance(noiseMonitors, mask0, null)
      }
      // These properties are assigned after construction; non-null ones fall back to their current
      // value when their key never appeared.
      result.apply {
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

    override fun toJson(writer: JsonWriter, value_: GetNoiseSensorsListResponse?) {
      // Null is not written as JSON null; callers must wrap the adapter with nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Every key is written even when its value is null, using the same names fromJson reads.
      writer.name("NoiseSensorsList")
      listOfNoiseSensorItemAdapter.toJson(writer, value_.noiseMonitors)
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
