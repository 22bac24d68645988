/*
 * Converts DroneStateDataModel to and from a JSON object with seven fixed names, each handled by a
 * Moshi adapter built once in the constructor. fromJson collects each field into a nullable local.
 * It then builds the model with the plain constructor when all five optional fields came in, or
 * with a cached reflective constructor that fills in defaults for absent ones. deviceId and status
 * must be present and non-null. toJson writes every property under the same names, in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DroneStateDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DroneStateDataModel>() {
  /**
   * Order matters: selectName returns a name's index in this list, and fromJson's when branches
   * and mask bits use the same indices, so deviceId is 0 and availableCommands is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "status",
      "batteryLevel", "x", "y", "yaw", "availableCommands")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "batteryLevel")

  /**
   * Shared by x, y and yaw; a JSON null leaves that property null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "x")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "availableCommands")

  /**
   * Reflective constructor looked up on the first read that lacks an optional field, then reused;
   * two threads may both look it up, and either result ends up stored.
   */
  @Volatile
  private var constructorRef: Constructor<DroneStateDataModel>? = null

  /**
   * Capacity 41 is the exact length of the text built: 21 for the prefix, 19 for the class name, 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DroneStateDataModel").append(')') }

  override fun fromJson(reader: JsonReader): DroneStateDataModel {
    var deviceId: Int? = null
    var status: String? = null
    var batteryLevel: Int? = null
    var x: Double? = null
    var y: Double? = null
    var yaw: Double? = null
    var availableCommands: Set<String>? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once; a missing name is caught only after the loop.
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        2 -> {
          batteryLevel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          x = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          y = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          yaw = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // Unlike the other optional fields, an explicit null is rejected here, while a missing
          // name still falls back to the default.
          availableCommands = setOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("availableCommands", "availableCommands", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -125 is -1 with bits 2 to 6 cleared (4+8+16+32+64=124), meaning batteryLevel through
    // availableCommands were all seen. If only yaw is missing, bit 5 stays set and mask0 is -93,
    // so the else branch runs.
    if (mask0 == -125) {
      // Every optional property was present, so no defaults are needed.
      return DroneStateDataModel(
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          batteryLevel = batteryLevel,
          x = x,
          y = y,
          yaw = yaw,
          availableCommands = availableCommands as Set<String>
      )
    } else {
      // Use the synthetic constructor so that missing properties get their default values.
      val localConstructor: Constructor<DroneStateDataModel> = this.constructorRef ?:
          DroneStateDataModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Set::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing mask tells the constructor which parameters to replace with defaults, a set
      // bit meaning use the default. Bits 0 and 1 are never cleared, and deviceId and status are
      // passed as read values. The final null fills the marker parameter.
      return localConstructor.newInstance(
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          batteryLevel,
          x,
          y,
          yaw,
          availableCommands,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DroneStateDataModel?) {
    // Nulls are refused here; callers that need them must wrap this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value_.batteryLevel)
    writer.name("x")
    nullableDoubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    nullableDoubleAdapter.toJson(writer, value_.y)
    writer.name("yaw")
    nullableDoubleAdapter.toJson(writer, value_.yaw)
    writer.name("availableCommands")
    setOfStringAdapter.toJson(writer, value_.availableCommands)
    writer.endObject()
  }
}
