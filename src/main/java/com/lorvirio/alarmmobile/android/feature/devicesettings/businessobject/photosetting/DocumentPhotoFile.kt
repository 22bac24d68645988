/*
 * Holds the details and content of one document photo. Moshi reads and writes it through
 * DocumentPhotoFileJsonAdapter using the @Json key names. serialize() writes most of the fields
 * into a single self-closing dpf element instead.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
class DocumentPhotoFile {
    @Json(name = "documentImageId") var documentImageId: Long = 0
    @Json(name = "fileExtension") var fileExtension: String = ""
    @Json(name = "resolutionDpi") var resolutionDpi: Int = 0
    @Json(name = "bitDepth") var bitDepth: Int = 0
    @Json(name = "originalFileSizeMb") var originalFileSizeMb: Int = 0
    @Json(name = "compressedFileSizeMb") var compressedFileSizeMb: Int = 0
    @Json(name = "originalFileName") var originalFileName: String = ""
    @Json(name = "photoFileBytes") var photoFileBytes: String = ""
    @Json(name = "mimeType") var mimeType: String = ""

    fun serialize(): String {
        // Locale.US keeps %d output in ASCII digits whatever the device locale is. Only
        // originalFileName passes through escapeXml before it is placed in an attribute.
        return String.format(Locale.US,
        """<dpf dii="%d" fe="%s" rd="%d" bd="%d" ofsm="%d" cfsm="%d" ofn="%s" pfb="%s" />""",
        documentImageId, fileExtension, resolutionDpi, bitDepth, originalFileSizeMb, compressedFileSizeMb,
        escapeXml(originalFileName), photoFileBytes
        )
    }

    /**
     * "&" is replaced first so the ampersands in the entities added afterwards are not escaped
     * again; done last, it would turn "<" into "&amp;lt;". For example, a"b<c becomes
     * a&quot;b&lt;c.
     */
    private fun escapeXml(value: String): String =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
