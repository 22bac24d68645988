/*
 * Converts WebRTCStreamEndpoint to and from a JSON object. fromJson reads keys in any order,
 * rejects a JSON null for any non-nullable property, and fails when one of the three properties
 * without a default is absent. A bit mask records which of the two defaulted properties appeared.
 * When both appeared, the data class constructor is called directly; otherwise Kotlin's synthetic
 * defaults constructor is found by reflection, cached, and called with the mask so absent
 * properties get their declared defaults. toJson writes all five keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter_ for [WebRTCStreamEndpoint].
 */
public class WebRTCStreamEndpointJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebRTCStreamEndpoint>() {
  /**
   * Index order here matches the branch numbers in fromJson and the bit positions in mask0: bit 0
   * for the first key, bit 4 for the fifth.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SignalingServerUrl",
      "SignalingServerToken", "CameraAuthToken", "HalfDuplexReenableAudioDelayInMs",
      "MaxLoadTimeSeconds")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "signalingServerUrl")

  /**
   * Used for both SignalingServerToken and CameraAuthToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signalingServerToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "halfDuplexReenableAudioDelayMs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "maxLoadingTimeSeconds")

  /**
   * Holds the reflective constructor after its first lookup so later parses with a missing default
   * skip getDeclaredConstructor; Volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<WebRTCStreamEndpoint>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WebRTCStreamEndpoint").append(')') }

  override fun fromJson(reader: JsonReader): WebRTCStreamEndpoint {
    var signalingServerUrl: String? = null
    var signalingServerToken: String? = null
    var cameraAuthToken: String? = null
    var halfDuplexReenableAudioDelayMs: Long? = null
    // Starts at 0 rather than null because the int parameter of the reflective constructor needs a
    // value; when the key is absent, bit 4 stays set and the constructor uses the declared default
    // of -1.
    var maxLoadingTimeSeconds: Int? = 0
    // All bits set means every defaulted parameter is still missing; each bit is cleared once its
    // property has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          signalingServerUrl = nullableStringAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null counts as present.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          signalingServerToken = stringAdapter.fromJson(reader)
          if (signalingServerToken == null) {
            throw Util.unexpectedNull("signalingServerToken", "SignalingServerToken", reader)
          }
        }
        2 -> {
          cameraAuthToken = stringAdapter.fromJson(reader)
          if (cameraAuthToken == null) {
            throw Util.unexpectedNull("cameraAuthToken", "CameraAuthToken", reader)
          }
        }
        3 -> {
          halfDuplexReenableAudioDelayMs = longAdapter.fromJson(reader)
          if (halfDuplexReenableAudioDelayMs == null) {
            throw Util.unexpectedNull("halfDuplexReenableAudioDelayMs",
                "HalfDuplexReenableAudioDelayInMs", reader)
          }
        }
        4 -> {
          maxLoadingTimeSeconds = intAdapter.fromJson(reader)
          if (maxLoadingTimeSeconds == null) {
            throw Util.unexpectedNull("maxLoadingTimeSeconds", "MaxLoadTimeSeconds", reader)
          }
          // Reached only for a non-null int; 0x10 is bit 4, the fifth constructor parameter.
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 4 cleared is 0xffffffee, so this branch runs only when both
    // SignalingServerUrl and MaxLoadTimeSeconds were present; with only MaxLoadTimeSeconds present
    // the mask is 0xffffffef and the reflective path is taken instead.
    return if (mask0 == 0xffffffee.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      WebRTCStreamEndpoint(
        signalingServerUrl = signalingServerUrl,
        signalingServerToken = signalingServerToken ?: throw
            Util.missingProperty("signalingServerToken", "SignalingServerToken", reader),
        cameraAuthToken = cameraAuthToken ?: throw Util.missingProperty("cameraAuthToken",
            "CameraAuthToken", reader),
        halfDuplexReenableAudioDelayMs =
            halfDuplexReenableAudioDelayMs ?: throw
            Util.missingProperty("halfDuplexReenableAudioDelayMs",
            "HalfDuplexReenableAudioDelayInMs", reader)
      ,
        maxLoadingTimeSeconds = maxLoadingTimeSeconds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WebRTCStreamEndpoint> = this.constructorRef ?:
          WebRTCStreamEndpoint::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter order, then the mask and null for the marker slot; required
      // properties still throw missingProperty if their key never appeared, so JSON without
      // CameraAuthToken fails in either branch.
      @Suppress("UNCHECKED_CAST")
      localConstructor.newInstance(
          signalingServerUrl,
          signalingServerToken ?: throw Util.missingProperty("signalingServerToken",
              "SignalingServerToken", reader),
          cameraAuthToken ?: throw Util.missingProperty("cameraAuthToken", "CameraAuthToken",
              reader),
          halfDuplexReenableAudioDelayMs ?: throw
              Util.missingProperty("halfDuplexReenableAudioDelayMs",
              "HalfDuplexReenableAudioDelayInMs", reader),
          maxLoadingTimeSeconds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WebRTCStreamEndpoint?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in options order, with the URL going through the nullable adapter
    // because it may be null.
    writer.beginObject()
    writer.name("SignalingServerUrl")
    nullableStringAdapter.toJson(writer, value.signalingServerUrl)
    writer.name("SignalingServerToken")
    stringAdapter.toJson(writer, value.signalingServerToken)
    writer.name("CameraAuthToken")
    stringAdapter.toJson(writer, value.cameraAuthToken)
    writer.name("HalfDuplexReenableAudioDelayInMs")
    longAdapter.toJson(writer, value.halfDuplexReenableAudioDelayMs)
    writer.name("MaxLoadTimeSeconds")
    intAdapter.toJson(writer, value.maxLoadingTimeSeconds)
    writer.endObject()
  }
}
