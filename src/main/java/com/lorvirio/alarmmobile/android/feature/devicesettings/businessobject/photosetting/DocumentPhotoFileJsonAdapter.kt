/*
 * Converts a DocumentPhotoFile to and from a JSON object with nine keys that match the property
 * names. fromJson collects each value in a local variable while it walks the object, then copies
 * the values onto a new DocumentPhotoFile, so a key that is absent keeps the class default. The
 * options table, the when branches and the writes in toJson share one key order, and a change to
 * one must be matched in the others.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DocumentPhotoFileJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentPhotoFile>() {
  /**
   * The index of a key in this list is the number that selectName returns, so "documentImageId" is
   * 0 and "mimeType" is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentImageId", "fileExtension",
          "resolutionDpi", "bitDepth", "originalFileSizeMb", "compressedFileSizeMb", "originalFileName", "photoFileBytes",
          "mimeType")

  /**
   * Three adapters cover all nine properties: one for Long, one for String and one for Int.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "documentImageId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileExtension")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "resolutionDpi")

  /**
   * The capacity of 39 is the exact length of "GeneratedJsonAdapter(DocumentPhotoFile)": 21
   * characters for the prefix, 17 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("DocumentPhotoFile").append(')')
  }

  /**
   * Every key rejects a JSON null: the elvis after each read throws the exception from
   * Util.unexpectedNull, which names both the property and the JSON key. Duplicate keys are
   * allowed, and the last value read wins.
   */
  override fun fromJson(reader: JsonReader): DocumentPhotoFile {
    reader.beginObject()
    var documentImageId: Long? = null
    var fileExtension: String? = null
    var resolutionDpi: Int? = null
    var bitDepth: Int? = null
    var originalFileSizeMb: Int? = null
    var compressedFileSizeMb: Int? = null
    var originalFileName: String? = null
    var photoFileBytes: String? = null
    var mimeType: String? = null

    while (reader.hasNext()) {
      // Branch numbers follow the positions in options; -1 means the key is not one of the nine.
      when (reader.selectName(options)) {
        0 ->
          documentImageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentImageId", "documentImageId", reader)

        1 ->
          fileExtension = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileExtension", "fileExtension", reader)

        2 ->
          resolutionDpi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resolutionDpi", "resolutionDpi", reader)

        3 ->
          bitDepth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitDepth", "bitDepth", reader)

        4 ->
          originalFileSizeMb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalFileSizeMb", "originalFileSizeMb",
              reader)

        5 ->
          compressedFileSizeMb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compressedFileSizeMb",
              "compressedFileSizeMb", reader)

        6 ->
          originalFileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalFileName", "originalFileName", reader)

        7 ->
          photoFileBytes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoFileBytes", "photoFileBytes", reader)

        8 ->
          mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType", "mimeType", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Reached once hasNext() is false, which closes the object the reader opened at the start.
    reader.endObject()
    // Absent keys fall back to the constructor defaults, for example documentImageId 0 and
    // fileExtension "".
    return DocumentPhotoFile().apply {
      this.documentImageId = documentImageId ?: this.documentImageId
      this.fileExtension = fileExtension ?: this.fileExtension
      this.resolutionDpi = resolutionDpi ?: this.resolutionDpi
      this.bitDepth = bitDepth ?: this.bitDepth
      this.originalFileSizeMb = originalFileSizeMb ?: this.originalFileSizeMb
      this.compressedFileSizeMb = compressedFileSizeMb ?: this.compressedFileSizeMb
      this.originalFileName = originalFileName ?: this.originalFileName
      this.photoFileBytes = photoFileBytes ?: this.photoFileBytes
      this.mimeType = mimeType ?: this.mimeType
    }
  }

  /**
   * A null value is refused with a NullPointerException, so a caller writing a nullable value must
   * wrap this adapter with nullSafe(). Every property is written, including mimeType, in the same
   * order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: DocumentPhotoFile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentImageId")
    longAdapter.toJson(writer, value_.documentImageId)
    writer.name("fileExtension")
    stringAdapter.toJson(writer, value_.fileExtension)
    writer.name("resolutionDpi")
    intAdapter.toJson(writer, value_.resolutionDpi)
    writer.name("bitDepth")
    intAdapter.toJson(writer, value_.bitDepth)
    writer.name("originalFileSizeMb")
    intAdapter.toJson(writer, value_.originalFileSizeMb)
    writer.name("compressedFileSizeMb")
    intAdapter.toJson(writer, value_.compressedFileSizeMb)
    writer.name("originalFileName")
    stringAdapter.toJson(writer, value_.originalFileName)
    writer.name("photoFileBytes")
    stringAdapter.toJson(writer, value_.photoFileBytes)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.endObject()
  }
}
