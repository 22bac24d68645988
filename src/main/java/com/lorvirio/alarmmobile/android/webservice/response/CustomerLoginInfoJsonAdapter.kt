/*
 * Maps the customer login JSON object to CustomerLoginInfo and back with Moshi. fromJson matches
 * each key against the options table, hands its value to one of five shared adapters, and clears
 * that key's bit in mask0. Once the object closes, the mask picks a constructor: the primary one
 * when all eleven keys were seen, otherwise a reflectively found defaults constructor that lets
 * the class fill the missing ones. toJson writes the same eleven keys in the same order. The only
 * state kept between calls is the cached constructor in constructorRef.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerLoginInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CustomerLoginInfo>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson; keys are matched exactly, capitalisation included.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DealerBrandingResponse",
      "PushNotificationSettingsResponse", "WebSocketEndPoint", "WebSocketToken",
      "WebSocketTokenVersion", "ShouldShowWhatsNew", "ShowPrivacyScreen", "PrivacyScreenLabel",
      "PrivacyScreenButtonLabel", "ThirdPartyAnalyticsAuthStatus", "AlarmModeEventsFilter")

  private val nullableGetDealerBrandingResponseAdapter:
      JsonAdapter<GetDealerBrandingResponse?> = moshi.adapter<GetDealerBrandingResponse?>(
      GetDealerBrandingResponse::class.java, emptySet(), "dealerBrandingResponse")

  private val nullableGetPushNotificationSettingsResponseAdapter:
      JsonAdapter<GetPushNotificationSettingsResponse?> =
      moshi.adapter<GetPushNotificationSettingsResponse?>(
      GetPushNotificationSettingsResponse::class.java, emptySet(), "pushNotificationSettingsResponse")

  /**
   * One adapter serves all six string fields in both directions, just as booleanAdapter below
   * serves both flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "webSocketEndPoint")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isShouldShowWhatsNew")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null for
   * ThirdPartyAnalyticsAuthStatus reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "thirdPartyAnalyticsAuthStatusRaw")

  @Volatile
  private var constructorRef: Constructor<CustomerLoginInfo>? = null

  /**
   * Capacity 39 is the exact length of the text built, GeneratedJsonAdapter(CustomerLoginInfo).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CustomerLoginInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomerLoginInfo {
    var dealerBrandingResponse: GetDealerBrandingResponse? = null
    var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null
    var webSocketEndPoint: String? = null
    var webSocketToken: String? = null
    var webSocketTokenVersion: String? = null
    // The two flags start as false rather than null because the defaults-constructor path passes
    // them to primitive boolean parameters, where a null could not be unboxed; the false is
    // ignored whenever the flag's mask bit stays set.
    var isShouldShowWhatsNew: Boolean? = false
    var showPrivacyScreen: Boolean? = false
    var privacyScreenLabel: String? = null
    var privacyScreenButtonLabel: String? = null
    var thirdPartyAnalyticsAuthStatusRaw: Int? = null
    var alarmModeEventsFilter: String? = null
    // Starts with every bit set; each key read clears its own bit, and any bit still set later
    // tells the defaults constructor to use the declared default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dealerBrandingResponse = nullableGetDealerBrandingResponseAdapter.fromJson(reader)
          // Bits follow constructor parameter positions, not key positions: keys 0 and 1 clear
          // bits 0 and 1, and keys 2 to 10 clear bits 3 to 11, because parameter 2 is
          // dashboardResponse, which has no JSON key and so keeps bit 2 set.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pushNotificationSettingsResponse =
              nullableGetPushNotificationSettingsResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A key present with a JSON null fails here, naming both the property and the JSON key,
          // whereas an absent key is allowed and falls back to the class default.
          webSocketEndPoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketEndPoint", "WebSocketEndPoint", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> {
          webSocketToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketToken", "WebSocketToken", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        4 -> {
          webSocketTokenVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketTokenVersion", "WebSocketTokenVersion", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        5 -> {
          isShouldShowWhatsNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShouldShowWhatsNew", "ShouldShowWhatsNew", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        6 -> {
          showPrivacyScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPrivacyScreen", "ShowPrivacyScreen", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        7 -> {
          privacyScreenLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenLabel", "PrivacyScreenLabel", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        8 -> {
          privacyScreenButtonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenButtonLabel", "PrivacyScreenButtonLabel", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        9 -> {
          // Like the two nested responses, a JSON null is kept as null here and still counts as
          // present in the mask.
          thirdPartyAnalyticsAuthStatusRaw = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        10 -> {
          alarmModeEventsFilter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmModeEventsFilter", "AlarmModeEventsFilter", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Together with skipName this drops the unknown key and its whole value, nested objects
          // included, so extra server fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eleven keys clear bits 0, 1 and 3 to 11, leaving bit 2 and bits 12 to 31, which is
    // 0xfffff004; the !! casts then cannot fail because every non-null field already threw if
    // null. Example: without WebSocketToken, bit 4 stays set, the mask is 0xfffff014 and the else
    // branch runs.
    if (mask0 == 0xfffff004.toInt()) {
      return CustomerLoginInfo(
        dealerBrandingResponse = dealerBrandingResponse,
        pushNotificationSettingsResponse = pushNotificationSettingsResponse,
        webSocketEndPoint = webSocketEndPoint!!,
        webSocketToken = webSocketToken!!,
        webSocketTokenVersion = webSocketTokenVersion!!,
        isShouldShowWhatsNew = isShouldShowWhatsNew!!,
        showPrivacyScreen = showPrivacyScreen!!,
        privacyScreenLabel = privacyScreenLabel!!,
        privacyScreenButtonLabel = privacyScreenButtonLabel!!,
        thirdPartyAnalyticsAuthStatusRaw = thirdPartyAnalyticsAuthStatusRaw,
        alarmModeEventsFilter = alarmModeEventsFilter!!
      )
    } else {
      // Finds Kotlin's synthetic defaults constructor: the twelve declared parameters in order,
      // then the int mask and the marker type; the lookup happens once and the result is stored in
      // constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomerLoginInfo> = this.constructorRef ?:
          CustomerLoginInfo::class.java.getDeclaredConstructor(GetDealerBrandingResponse::class.java,
          GetPushNotificationSettingsResponse::class.java, GetDashboardResponse::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Arguments follow that parameter order; dashboardResponse is passed as null but bit 2 is
      // always set, so the class uses its default, and the last null fills the marker slot.
      return localConstructor.newInstance(
        /* dealerBrandingResponse = */ dealerBrandingResponse,
        /* pushNotificationSettingsResponse = */ pushNotificationSettingsResponse,
        /* dashboardResponse = */ null,
        /* webSocketEndPoint = */ webSocketEndPoint,
        /* webSocketToken = */ webSocketToken,
        /* webSocketTokenVersion = */ webSocketTokenVersion,
        /* isShouldShowWhatsNew = */ isShouldShowWhatsNew,
        /* showPrivacyScreen = */ showPrivacyScreen,
        /* privacyScreenLabel = */ privacyScreenLabel,
        /* privacyScreenButtonLabel = */ privacyScreenButtonLabel,
        /* thirdPartyAnalyticsAuthStatusRaw = */ thirdPartyAnalyticsAuthStatusRaw,
        /* alarmModeEventsFilter = */ alarmModeEventsFilter,
        /* mask0 = */ mask0,
        /* constructorMarker = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomerLoginInfo?) {
    // Null values are rejected here; writing a nullable value needs the nullSafe() wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eleven keys in options order; dashboardResponse is never written, so a value
    // written and read back gets that field's default.
    writer.beginObject()
    writer.name("DealerBrandingResponse")
    nullableGetDealerBrandingResponseAdapter.toJson(writer, value_.dealerBrandingResponse)
    writer.name("PushNotificationSettingsResponse")
    nullableGetPushNotificationSettingsResponseAdapter.toJson(writer,
        value_.pushNotificationSettingsResponse)
    writer.name("WebSocketEndPoint")
    stringAdapter.toJson(writer, value_.webSocketEndPoint)
    writer.name("WebSocketToken")
    stringAdapter.toJson(writer, value_.webSocketToken)
    writer.name("WebSocketTokenVersion")
    stringAdapter.toJson(writer, value_.webSocketTokenVersion)
    writer.name("ShouldShowWhatsNew")
    booleanAdapter.toJson(writer, value_.isShouldShowWhatsNew)
    writer.name("ShowPrivacyScreen")
    booleanAdapter.toJson(writer, value_.showPrivacyScreen)
    writer.name("PrivacyScreenLabel")
    stringAdapter.toJson(writer, value_.privacyScreenLabel)
    writer.name("PrivacyScreenButtonLabel")
    stringAdapter.toJson(writer, value_.privacyScreenButtonLabel)
    writer.name("ThirdPartyAnalyticsAuthStatus")
    nullableIntAdapter.toJson(writer, value_.thirdPartyAnalyticsAuthStatusRaw)
    writer.name("AlarmModeEventsFilter")
    stringAdapter.toJson(writer, value_.alarmModeEventsFilter)
    writer.endObject()
  }
}
