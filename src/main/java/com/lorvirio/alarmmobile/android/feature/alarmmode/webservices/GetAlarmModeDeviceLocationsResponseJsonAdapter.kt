/*
 * Converts between device-location response JSON and GetAlarmModeDeviceLocationsResponse objects
 * using Moshi. One adapter per property type is resolved from the Moshi instance once, when the
 * adapter is built, and reused for every call. fromJson matches each JSON name against a fixed
 * options list and reads its value. It records in a bitmask which of the seven constructor
 * properties were present, then either calls the constructor directly or calls a cached reflective
 * constructor that fills defaults. Afterwards it copies the seven remaining properties onto the
 * result. toJson writes all fourteen names back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.HomeLocation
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

/**
 * {@link JsonAdapter} for {@link GetAlarmModeDeviceLocationsResponse}.
 */
class GetAlarmModeDeviceLocationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAlarmModeDeviceLocationsResponse>() {
  /**
   * The index of each name here is what selectName returns and the branch number in fromJson. For
   * the first seven names it is also the bit cleared in mask0, so reordering or inserting names
   * means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("HomeLocation",
      "Devices", "DistanceUnit", "NumOfDevicesAtHome", "DeviceSummaryState",
      "HomeFenceHasLowGeoAccuracy", "AllowDeviceLocationSharing", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val homeLocationAdapter: JsonAdapter<HomeLocation> = moshi.adapter(HomeLocation::class.java,
      emptySet(), "homeLocation")

  private val listOfAlarmModeDeviceLocationAdapter: JsonAdapter<List<AlarmModeDeviceLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlarmModeDeviceLocation::class.java), emptySet(),
      "alarmModeDeviceLocations")

  /**
   * One Int adapter serves DistanceUnit, NumOfDevicesAtHome, DeviceSummaryState and TokenStatus;
   * the label argument does not tie it to distanceUnit alone.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "distanceUnit")

  /**
   * The same Boolean adapter reads HomeFenceHasLowGeoAccuracy, AllowDeviceLocationSharing and
   * DidSeamlesslyLogin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "homeFenceHasLowGeoAccuracy")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl; a JSON null yields null here instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi resolve the adapter registered for that
   * annotation rather than the plain Boolean one, and only Success uses it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  @Volatile
  private var constructorRef: Constructor<GetAlarmModeDeviceLocationsResponse>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetAlarmModeDeviceLocationsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAlarmModeDeviceLocationsResponse {
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var errorMessage: String? = null
    var tokenUrl: String? = null
    var isSuccess: Boolean? = null
    var isDidSeamlesslyLogin: Boolean? = null
    var tokenStatus: Int? = null
    var isErrorMessageSet = false
    var isSeamlessLoginDataSet = false
    var isSelectedCustomerPermissionsSet = false
    var isTokenUrlSet = false
    var homeLocation: HomeLocation? = null
    var alarmModeDeviceLocations: List<AlarmModeDeviceLocation>? = null
    // These start at 0 or false only so each slot has a value to pass when its name is absent;
    // while its mask bit is still set, the defaults constructor ignores that argument.
    var distanceUnits: Int? = 0
    var numOfDevicesAtHome: Int? = 0
    var deviceSummaryStateEnum: Int? = 0
    var homeFenceHasLowGeoAccuracy: Boolean? = false
    var allowDeviceLocationSharing: Boolean? = false
    // Every bit starts set, and bits 0 to 6 are cleared as the matching field is read, so a bit
    // still set later means the declared default should be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, or -1 for a name not listed there.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          homeLocation = this.homeLocationAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property throws here instead of falling back to
          // the default.
          if (homeLocation == null) {
            throw Util.unexpectedNull("homeLocation", "HomeLocation", reader)
          }

          // Example: reading only HomeLocation and Devices leaves mask0 = -1 and ~1 and ~2 = ~3,
          // so bits 2 to 6 are still set.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          alarmModeDeviceLocations = this.listOfAlarmModeDeviceLocationAdapter.fromJson(reader)
          if (alarmModeDeviceLocations == null) {
            throw Util.unexpectedNull("alarmModeDeviceLocations", "Devices", reader)
          }

          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          distanceUnits = this.intAdapter.fromJson(reader)
          if (distanceUnits == null) {
            throw Util.unexpectedNull("distanceUnit", "DistanceUnit", reader)
          }

          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          numOfDevicesAtHome = this.intAdapter.fromJson(reader)
          if (numOfDevicesAtHome == null) {
            throw Util.unexpectedNull("numOfDevicesAtHome", "NumOfDevicesAtHome", reader)
          }

          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          deviceSummaryStateEnum = this.intAdapter.fromJson(reader)
          if (deviceSummaryStateEnum == null) {
            throw Util.unexpectedNull("deviceSummaryStateEnum",
                "DeviceSummaryState", reader)
          }

          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          homeFenceHasLowGeoAccuracy = this.booleanAdapter.fromJson(reader)
          if (homeFenceHasLowGeoAccuracy == null) {
            throw Util.unexpectedNull("homeFenceHasLowGeoAccuracy",
                "HomeFenceHasLowGeoAccuracy", reader)
          }

          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          allowDeviceLocationSharing = this.booleanAdapter.fromJson(reader)
          if (allowDeviceLocationSharing == null) {
            throw Util.unexpectedNull("allowDeviceLocationSharing",
                "AllowDeviceLocationSharing", reader)
          }

          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // This is not a constructor parameter, so it has no mask bit; if the name is absent the
          // variable stays null and the result keeps its own value.
          isDidSeamlesslyLogin = this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        8 -> {
          // The flag separates an explicit JSON null, which is copied onto the result, from an
          // absent name, which leaves the result's value untouched.
          errorMessage = this.nullableStringAdapter.fromJson(reader)
          isErrorMessageSet = true
        }
        9 -> {
          isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        10 -> {
          seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        11 -> {
          selectedCustomerPermissions =
              this.nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        12 -> {
          tokenStatus = this.intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        13 -> {
          tokenUrl = this.nullableStringAdapter.fromJson(reader)
          isTokenUrlSet = true
        }
      }
    }
    reader.endObject()
    val result: GetAlarmModeDeviceLocationsResponse
    // ~0x7f means exactly bits 0 to 6 are clear, so all seven constructor fields were read; any
    // missing one sends construction to the defaults path.
    if (mask0 == 0x7f.inv()) {
      // All parameters with reflection defaults are present.
      result = GetAlarmModeDeviceLocationsResponse(
          homeLocation = homeLocation!!,
          alarmModeDeviceLocations = alarmModeDeviceLocations!!,
          distanceUnit = distanceUnits!!,
          numOfDevicesAtHome = numOfDevicesAtHome!!,
          deviceSummaryStateEnum = deviceSummaryStateEnum!!,
          homeFenceHasLowGeoAccuracy = homeFenceHasLowGeoAccuracy!!,
          allowDeviceLocationSharing = allowDeviceLocationSharing!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments") var localConstructor =
          this.constructorRef ?: GetAlarmModeDeviceLocationsResponse::class.java.getDeclaredConstructor(
              HomeLocation::class.java, List::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stored after the first lookup so later objects with missing fields skip
            // getDeclaredConstructor.
            this.constructorRef = it
          }

      // The mask tells the constructor which arguments to replace with their defaults, and the
      // trailing null fills the marker parameter. Example: with mask0 = ~3, homeLocation and the
      // device list are kept and the other five take their defaults.
      result = localConstructor.newInstance(
          homeLocation,
          alarmModeDeviceLocations,
          distanceUnits,
          numOfDevicesAtHome,
          deviceSummaryStateEnum,
          homeFenceHasLowGeoAccuracy,
          allowDeviceLocationSharing,
          mask0,
          null
      )
    }
    // These assignments run after construction because the properties are not constructor
    // parameters. The elvis keeps the object's own value when the name was absent.
    result.didSeamlesslyLogin = isDidSeamlesslyLogin ?: result.didSeamlesslyLogin
    if (isErrorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (isSeamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (isSelectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (isTokenUrlSet) {
      result.urlToken = tokenUrl
    }
    return result
    }

  /**
   * Every property is written under the same names fromJson reads, so output read back through
   * fromJson has all seven constructor fields and takes the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: GetAlarmModeDeviceLocationsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("HomeLocation")
    this.homeLocationAdapter.toJson(writer, value_.homeLocation)
    writer.name("Devices")
    this.listOfAlarmModeDeviceLocationAdapter.toJson(writer, value_.alarmModeDeviceLocations)
    writer.name("DistanceUnit")
    this.intAdapter.toJson(writer, value_.distanceUnit)
    writer.name("NumOfDevicesAtHome")
    this.intAdapter.toJson(writer, value_.numOfDevicesAtHome)
    writer.name("DeviceSummaryState")
    this.intAdapter.toJson(writer, value_.deviceSummaryStateEnum)
    writer.name("HomeFenceHasLowGeoAccuracy")
    this.booleanAdapter.toJson(writer, value_.homeFenceHasLowGeoAccuracy)
    writer.name("AllowDeviceLocationSharing")
    this.booleanAdapter.toJson(writer, value_.allowDeviceLocationSharing)
    writer.name("DidSeamlesslyLogin")
    this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    // Whether a null errorMessage keeps its name in the output depends on the writer's
    // serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("Success")
    // The qualified adapter is also used when writing, so Success is written in whatever form that
    // adapter produces.
    this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("SeamlessLoginData")
    this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    this.nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
    writer.name("TokenStatus")
    this.intAdapter.toJson(writer, value_.tokenStatus)
    writer.name("TokenRedirectUrl")
    // urlToken goes out under TokenRedirectUrl, matching index 13 of options.
    this.nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
