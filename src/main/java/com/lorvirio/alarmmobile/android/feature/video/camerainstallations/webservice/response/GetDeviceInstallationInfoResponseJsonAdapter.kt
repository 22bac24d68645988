/*
 * Converts between JSON objects and GetDeviceInstallationInfoResponse with Moshi, handing each
 * value to a delegate adapter chosen by its Kotlin type. In fromJson, each key is matched by its
 * position in options and its value is held in a local. Keys 0 to 9 also clear one bit each in
 * mask0. After the object ends, a fully cleared set of bits leads to a direct constructor call.
 * Otherwise a cached reflective constructor receives the mask so missing parameters take their
 * defaults. The seven remaining properties are then assigned on the new instance. toJson writes
 * the seventeen keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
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

/** [JsonAdapter] for [GetDeviceInstallationInfoResponse]. */
internal class GetDeviceInstallationInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDeviceInstallationInfoResponse>() {
  /**
   * Order matters here: selectName returns the index of the matched key, and both the when
   * branches in fromJson and the mask bit each key clears depend on that index. Inserting or
   * reordering a key shifts both. Key 16, "TokenRedirectUrl", fills the urlToken property, not a
   * property with a matching name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "PotentialConnectionInfo",
          "StoredWifiCredentials",
          "DeviceWifiNameFormat",
          "DeviceSpecificNetworkInformation",
          "SupportsSiteSurvey",
          "EnumToPayloadFlagMapping",
          "EncryptionAlgorithmPropertiesList",
          "EncryptionPropertiesList",
          "WirelessInstallCommands",
          "DeviceAPConnectInstruction",
          "DidSeamlesslyLogin",
          "ErrorMessage",
          "Success",
          "SeamlessLoginData",
          "SelectedCustomerPermissions",
          "TokenStatus",
          "TokenRedirectUrl",
      )

  /**
   * The third argument to each moshi.adapter call names the property for Moshi's diagnostics; it
   * is not a JSON key. MutableList and List both resolve to java.util.List on the JVM, so this
   * lookup behaves like a plain List lookup.
   */
  private val mutableListOfPotentialConnectionInfoAdapter:
      JsonAdapter<List<PotentialConnectionInfo>> =
      moshi.adapter(
          Types.newParameterizedType(MutableList::class.java, PotentialConnectionInfo::class.java),
          emptySet(),
          "potentialConnectionInfo",
      )

  private val mutableListOfStoredWifiCredentialsAdapter:
      JsonAdapter<List<StoredWifiCredentials>> =
      moshi.adapter(
          Types.newParameterizedType(MutableList::class.java, StoredWifiCredentials::class.java),
          emptySet(),
          "storedWifiCredentials",
      )

  /**
   * Shared by DeviceWifiNameFormat, DeviceSpecificNetworkInformation and
   * DeviceAPConnectInstruction; fromJson rejects a JSON null for any of them.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceWifiNameFormat")

  /**
   * Primitive boolean adapter shared by SupportsSiteSurvey and DidSeamlesslyLogin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "supportsSiteSurvey")

  private val listOfWirelessInstallEnumToFlagMappingAdapter:
      JsonAdapter<List<WirelessInstallEnumToFlagMapping>> =
      moshi.adapter<List<WirelessInstallEnumToFlagMapping>>(
          Types.newParameterizedType(
              List::class.java,
              WirelessInstallEnumToFlagMapping::class.java,
          ),
          emptySet(),
          "enumToPayloadFlagMapping",
      )

  private val listOfWirelessEncryptionAlgorithmPropertiesAdapter:
      JsonAdapter<List<WirelessEncryptionAlgorithmProperties>> =
      moshi.adapter<List<WirelessEncryptionAlgorithmProperties>>(
          Types.newParameterizedType(
              List::class.java,
              WirelessEncryptionAlgorithmProperties::class.java,
          ),
          emptySet(),
          "encryptionAlgorithmPropertiesList",
      )

  private val listOfWirelessEncryptionPropertiesAdapter:
      JsonAdapter<List<WirelessEncryptionProperties>> =
      moshi.adapter<List<WirelessEncryptionProperties>>(
          Types.newParameterizedType(List::class.java, WirelessEncryptionProperties::class.java),
          emptySet(),
          "encryptionPropertiesList",
      )

  private val listOfWirelessCameraInstallCommandAdapter:
      JsonAdapter<List<WirelessCameraInstallCommand>> =
      moshi.adapter<List<WirelessCameraInstallCommand>>(
          Types.newParameterizedType(List::class.java, WirelessCameraInstallCommand::class.java),
          emptySet(),
          "wirelessInstallCommands",
      )

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, both of which accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi use whichever adapter is registered for that
   * annotation. The Success key can therefore be read and written differently from the plain
   * booleans.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(
          Boolean::class.javaPrimitiveType,
          setOf(ForceStringToBoolean()),
          "isSuccess",
      )

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<GetDeviceInstallationInfoResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "GetDeviceInstallationInfoResponse" + ")"

  override fun fromJson(reader: JsonReader): GetDeviceInstallationInfoResponse {
    var potentialConnectionInfo: List<PotentialConnectionInfo>? = null
    var storedWifiCredentials: List<StoredWifiCredentials>? = null
    var deviceWifiNameFormat: String? = null
    var deviceSpecificNetworkInformation: String? = null
    // Starts as false rather than null because on the reflective path it goes to a primitive
    // boolean parameter, where null cannot be unboxed. When the key is absent its mask bit stays
    // set, so the class default is used and this false is ignored.
    var supportsSiteSurvey: Boolean? = false
    var enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping>? = null
    var encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties>? = null
    var encryptionPropertiesList: List<WirelessEncryptionProperties>? = null
    var wirelessInstallCommands: List<WirelessCameraInstallCommand>? = null
    var deviceAPConnectInstruction: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var updatedIsSuccessAtForceStringToBoolean: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var updatedSelectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Every bit starts set, and key n (0 to 9) clears bit n, so a bit still set marks a
    // constructor parameter that was absent from the JSON. A repeated key overwrites its local and
    // clears the same bit again, so the last value wins.
    var mask0 = -1
    // These flags tell an explicit JSON null apart from an absent key for the nullable properties
    // assigned after construction. Null is written to the instance only when its key actually
    // appeared.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // For non-nullable properties, a JSON null throws the exception built by
        // Util.unexpectedNull. That exception names both the Kotlin property and the JSON key, and
        // the mask bit is left untouched.
        potentialConnectionInfo =
            mutableListOfPotentialConnectionInfoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("potentialConnectionInfo", "PotentialConnectionInfo", reader)

        // Clears bit 0 (value 1). The following branches clear bits 1 through 9 the same way, for
        // example 0xfffffffd clears bit 1.
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        storedWifiCredentials =
            mutableListOfStoredWifiCredentialsAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("storedWifiCredentials", "StoredWifiCredentials", reader)

        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        deviceWifiNameFormat = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceWifiNameFormat", "DeviceWifiNameFormat", reader)

        mask0 = mask0 and 0xfffffffb.toInt()
      }
      3 -> {
        deviceSpecificNetworkInformation = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceSpecificNetworkInformation",
                "DeviceSpecificNetworkInformation", reader)

        mask0 = mask0 and 0xfffffff7.toInt()
      }
      4 -> {
        supportsSiteSurvey = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("supportsSiteSurvey", "SupportsSiteSurvey", reader)

        mask0 = mask0 and 0xffffffef.toInt()
      }
      5 -> {
        enumToPayloadFlagMapping =
            listOfWirelessInstallEnumToFlagMappingAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("enumToPayloadFlagMapping", "EnumToPayloadFlagMapping", reader)

        mask0 = mask0 and 0xffffffdf.toInt()
      }
      6 -> {
        encryptionAlgorithmPropertiesList =
            listOfWirelessEncryptionAlgorithmPropertiesAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("encryptionAlgorithmPropertiesList",
                    "EncryptionAlgorithmPropertiesList", reader)

        mask0 = mask0 and 0xffffffbf.toInt()
      }
      7 -> {
        encryptionPropertiesList =
            listOfWirelessEncryptionPropertiesAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("encryptionPropertiesList", "EncryptionPropertiesList",
                    reader)

        mask0 = mask0 and 0xffffff7f.toInt()
      }
      8 -> {
        wirelessInstallCommands =
            listOfWirelessCameraInstallCommandAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("wirelessInstallCommands", "WirelessInstallCommands",
                    reader)

        mask0 = mask0 and 0xfffffeff.toInt()
      }
      9 -> {
        deviceAPConnectInstruction = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceAPConnectInstruction", "DeviceAPConnectInstruction",
                reader)

        mask0 = mask0 and 0xfffffdff.toInt()
      }
      10 -> {
        // Leaves mask0 unchanged. If the key never appears, the local stays null and the instance
        // keeps its own initial value.
        didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

        // Not a constructor parameter; applied after construction.
      }
      11 -> {
        // A JSON null is kept here and later assigned, because errorMessageSet records that the
        // key was present.
        errorMessage = nullableStringAdapter.fromJson(reader)
        errorMessageSet = true
      }
      12 -> {
        updatedIsSuccessAtForceStringToBoolean =
            booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isSuccess", "Success",
                    reader)

        // Not a constructor parameter; applied after construction.
      }
      13 -> {
        seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
        seamlessLoginDataSet = true
      }
      14 -> {
        // The local carries the "updated" prefix but is written to selectedCustomerPermissions,
        // guarded by selectedCustomerPermissionsSet.
        updatedSelectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
        selectedCustomerPermissionsSet = true
      }
      15 -> {
        // Needs no Set flag: the adapter result is checked for null, so a non-null local already
        // proves the key was present.
        tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
      }
      16 -> {
        urlToken = nullableStringAdapter.fromJson(reader)
        urlTokenSet = true
      }
      else -> {
        // Ignore unknown property
      }
      }
    }
    reader.endObject()
    // 0xfffffc00 has exactly bits 0 through 9 clear, meaning all ten constructor keys were read.
    // For example, JSON lacking StoredWifiCredentials leaves bit 1 set, so mask0 is 0xfffffc02 and
    // control falls through to the reflective path.
    if (mask0 == 0xfffffc00.toInt()) {
      // All non-nullable properties are present so we can call a constructor (guaranteed to be non-null)
      val instance = GetDeviceInstallationInfoResponse(
          potentialConnectionInfo = potentialConnectionInfo!!,
          storedWifiCredentials = storedWifiCredentials!!,
          deviceWifiNameFormat = deviceWifiNameFormat!!,
          deviceSpecificNetworkInformation = deviceSpecificNetworkInformation!!,
          supportsSiteSurvey = supportsSiteSurvey!!,
          enumToPayloadFlagMapping = enumToPayloadFlagMapping!!,
          encryptionAlgorithmPropertiesList = encryptionAlgorithmPropertiesList!!,
          encryptionPropertiesList = encryptionPropertiesList!!,
          wirelessInstallCommands = wirelessInstallCommands!!,
          deviceAPConnectInstruction = deviceAPConnectInstruction!!
      )
      (didSeamlesslyLogin as Boolean?)?.let { instance.didSeamlesslyLogin = it }
      // Assigned even when errorMessage is null, so an explicit JSON null overwrites the
      // instance's value, while an absent key leaves it untouched. The same rule holds for the
      // other flag-guarded properties below.
      if (errorMessageSet) {
        instance.errorMessage = errorMessage
      }
      (updatedIsSuccessAtForceStringToBoolean as Boolean?)?.let { instance.isSuccess =
          it }
      if (seamlessLoginDataSet) {
        instance.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissionsSet) {
        instance.selectedCustomerPermissions = updatedSelectedCustomerPermissions
      }
      (tokenStatus as Int?)?.let { instance.tokenStatus = it }
      if (urlTokenSet) {
        instance.urlToken = urlToken
      }
      return instance
    }
    // Looks up the extra constructor Kotlin provides for default arguments: the ten parameter
    // types, then an Int mask, then the marker type. The mixed MutableList and List spellings all
    // resolve to java.util.List, so they match one signature.
    val localConstructor: Constructor<GetDeviceInstallationInfoResponse> = this.constructorRef ?:
        GetDeviceInstallationInfoResponse::class.java.getDeclaredConstructor(MutableList::class.java,
        MutableList::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        List::class.java, List::class.java, List::class.java, List::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // mask0 tells that constructor which parameters to replace with their defaults, namely those
    // whose bits are still set. The null or false placeholders in those slots are therefore
    // ignored. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        potentialConnectionInfo,
        storedWifiCredentials,
        deviceWifiNameFormat,
        deviceSpecificNetworkInformation,
        supportsSiteSurvey,
        enumToPayloadFlagMapping,
        encryptionAlgorithmPropertiesList,
        encryptionPropertiesList,
        wirelessInstallCommands,
        deviceAPConnectInstruction,
        mask0,
        null
    ).apply {
      (didSeamlesslyLogin as Boolean?)?.let { this.didSeamlesslyLogin = it }
      // These post-construction assignments apply the same rules as the direct path, so the same
      // JSON yields the same instance whichever constructor was used.
      if (errorMessageSet) {
        this.errorMessage = errorMessage
      }
      (updatedIsSuccessAtForceStringToBoolean as Boolean?)?.let { this.isSuccess = it }
      if (seamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = updatedSelectedCustomerPermissions
      }
      (tokenStatus as Int?)?.let { this.tokenStatus = it }
      if (urlTokenSet) {
        this.urlToken = urlToken
      }
    }
  }

  /**
   * Writes all seventeen keys in options order, using the same delegate adapters that fromJson
   * reads with. Nullable properties are passed to their adapters even when null rather than
   * skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: GetDeviceInstallationInfoResponse?) {
    if (value_ == null) {
      // Refuses a null response instead of writing a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PotentialConnectionInfo")
    mutableListOfPotentialConnectionInfoAdapter.toJson(writer, value_.potentialConnectionInfo)
    writer.name("StoredWifiCredentials")
    mutableListOfStoredWifiCredentialsAdapter.toJson(writer, value_.storedWifiCredentials)
    writer.name("DeviceWifiNameFormat")
    stringAdapter.toJson(writer, value_.deviceWifiNameFormat)
    writer.name("DeviceSpecificNetworkInformation")
    stringAdapter.toJson(writer, value_.deviceSpecificNetworkInformation)
    writer.name("SupportsSiteSurvey")
    booleanAdapter.toJson(writer, value_.supportsSiteSurvey)
    writer.name("EnumToPayloadFlagMapping")
    listOfWirelessInstallEnumToFlagMappingAdapter.toJson(writer, value_.enumToPayloadFlagMapping)
    writer.name("EncryptionAlgorithmPropertiesList")
    listOfWirelessEncryptionAlgorithmPropertiesAdapter.toJson(writer,
        value_.encryptionAlgorithmPropertiesList)
    writer.name("EncryptionPropertiesList")
    listOfWirelessEncryptionPropertiesAdapter.toJson(writer, value_.encryptionPropertiesList)
    writer.name("WirelessInstallCommands")
    listOfWirelessCameraInstallCommandAdapter.toJson(writer, value_.wirelessInstallCommands)
    writer.name("DeviceAPConnectInstruction")
    stringAdapter.toJson(writer, value_.deviceAPConnectInstruction)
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
    // The urlToken property goes out under the TokenRedirectUrl key, matching option 16 in
    // fromJson.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
