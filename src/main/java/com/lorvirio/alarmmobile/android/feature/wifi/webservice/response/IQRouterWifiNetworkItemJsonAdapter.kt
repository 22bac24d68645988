/*
 * Converts IQRouterWifiNetworkItem to and from JSON objects whose keys are capitalized, such as
 * "Ssid" and "Clients". Reading matches each key against a fixed options table and passes the
 * value to a delegate adapter for its type. Each property read also clears one bit in a mask,
 * which records which of the fifteen properties were present. When all fifteen arrived, fromJson
 * calls the constructor directly; otherwise it calls, by reflection, a constructor that also takes
 * the mask, so that absent properties get the class's default values. Writing emits the same
 * fifteen keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterWifiNetworkItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IQRouterWifiNetworkItem>() {
  /**
   * The index that selectName returns is the branch number in fromJson, so this order must match
   * the when branches. These strings are also the keys that toJson writes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "DevicePanelType",
      "Ssid", "Password", "Channel", "Frequency", "NetworkGroup", "NetworkType",
      "SecondaryNetworkType", "Encryption", "IsEnabled", "CanBeDisabled", "IsVisible",
      "IsManaged", "Clients")

  /**
   * This is the only non-nullable delegate, so "Id" is the one property where an explicit JSON
   * null makes fromJson throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Six Int? properties share this delegate. It is requested with javaObjectType, so it can yield
   * null instead of a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "devicePanelType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ssid")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEnabled")

  private val nullableListOfIQRouterWifiClientItemAdapter: JsonAdapter<List<IQRouterWifiClientItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterWifiClientItem::class.java),
      emptySet(), "wifiClients")

  @Volatile
  private var constructorRef: Constructor<IQRouterWifiNetworkItem>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("IQRouterWifiNetworkItem").append(')')
  }

  override fun fromJson(reader: JsonReader): IQRouterWifiNetworkItem {
    // Starts with every bit set, and reading property n clears bit n, so a bit still set means
    // that key was absent. Example: if only "Id" and "Ssid" arrive, bits 0x1 and 0x4 are cleared
    // and mask0 ends as 0xFFFFFFFA.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var devicePanelType: Int? = null
    var ssid: String? = null
    var password: String? = null
    var channel: Int? = null
    var frequency: String? = null
    var networkGroup: Int? = null
    var networkType: Int? = null
    var secondaryNetworkType: Int? = null
    var encryption: Int? = null
    var isEnabled: Boolean? = null
    var canBeDisabled: Boolean? = null
    var isVisible: Boolean? = null
    var isManaged: Boolean? = null
    var wifiClients: List<IQRouterWifiClientItem>? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null throws here. If "Id" is absent, this branch never runs: bit 0 stays
          // set and id stays null when the defaults constructor is called.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          devicePanelType = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          ssid = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          password = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
        4 -> {
          channel = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010.inv()
        }
        5 -> {
          frequency = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020.inv()
        }
        6 -> {
          networkGroup = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040.inv()
        }
        7 -> {
          networkType = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080.inv()
        }
        8 -> {
          secondaryNetworkType = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100.inv()
        }
        9 -> {
          encryption = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          isEnabled = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> {
          canBeDisabled = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x0800.inv()
        }
        12 -> {
          isVisible = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          isManaged = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          wifiClients = this.nullableListOfIQRouterWifiClientItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFF8000 is -1 with its low fifteen bits cleared, which is true only when every one of the
    // fifteen keys was seen at least once.
    if (mask0 == 0xFFFF8000.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return IQRouterWifiNetworkItem(
          id!!, devicePanelType, ssid, password, channel,
          frequency, networkGroup, networkType, secondaryNetworkType, encryption, isEnabled,
          canBeDisabled, isVisible, isManaged, wifiClients)
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<IQRouterWifiNetworkItem> =
        this.constructorRef ?:
        IQRouterWifiNetworkItem::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // The mask tells this constructor which arguments to replace with defaults. The trailing null
    // fills the DEFAULT_CONSTRUCTOR_MARKER parameter passed to getDeclaredConstructor.
    return localConstructor.newInstance(
        id,
        devicePanelType,
        ssid,
        password,
        channel,
        frequency,
        networkGroup,
        networkType,
        secondaryNetworkType,
        encryption,
        isEnabled,
        canBeDisabled,
        isVisible,
        isManaged,
        wifiClients,
        mask0,
        null
    )
  }

  /**
   * Key names and order mirror the options table, so fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, value: IQRouterWifiNetworkItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    this.stringAdapter.toJson(writer, value.id)
    writer.name("DevicePanelType")
    this.nullableIntAdapter.toJson(writer, value.devicePanelType)
    writer.name("Ssid")
    this.nullableStringAdapter.toJson(writer, value.ssid)
    writer.name("Password")
    this.nullableStringAdapter.toJson(writer, value.password)
    writer.name("Channel")
    this.nullableIntAdapter.toJson(writer, value.channel)
    writer.name("Frequency")
    this.nullableStringAdapter.toJson(writer, value.frequency)
    writer.name("NetworkGroup")
    this.nullableIntAdapter.toJson(writer, value.networkGroup)
    writer.name("NetworkType")
    this.nullableIntAdapter.toJson(writer, value.networkType)
    writer.name("SecondaryNetworkType")
    this.nullableIntAdapter.toJson(writer, value.secondaryNetworkType)
    writer.name("Encryption")
    this.nullableIntAdapter.toJson(writer, value.encryption)
    writer.name("IsEnabled")
    this.nullableBooleanAdapter.toJson(writer, value.isEnabled)
    writer.name("CanBeDisabled")
    this.nullableBooleanAdapter.toJson(writer, value.canBeDisabled)
    writer.name("IsVisible")
    this.nullableBooleanAdapter.toJson(writer, value.isVisible)
    writer.name("IsManaged")
    this.nullableBooleanAdapter.toJson(writer, value.isManaged)
    writer.name("Clients")
    // The key "Clients" maps to the property wifiClients, so renaming either one alone breaks the
    // round trip.
    this.nullableListOfIQRouterWifiClientItemAdapter.toJson(writer, value.wifiClients)
    writer.endObject()
  }
}
