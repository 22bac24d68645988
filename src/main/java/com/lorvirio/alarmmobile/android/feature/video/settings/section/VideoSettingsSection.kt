/*
 * Describes a named run of items that starts at a given position in a larger list, with the last
 * position worked out from the item count.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

data class VideoSettingsSection(
  val sectionId: String,
  val items: List<VideoSettingsSectionItem>,
  val startIdx: Int
) {

  /**
   * For example, startIdx 3 with 4 items gives 3 + 3 = 6, while an empty list gives startIdx - 1.
   */
  val endIdx = startIdx + items.lastIndex

  /**
   * endIdx is not compared because it follows from startIdx and items.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoSettingsSection) return false

    if (sectionId != other.sectionId) return false
    if (items != other.items) return false
    if (startIdx != other.startIdx) return false

    return true
  }

  override fun hashCode(): Int {
    var result = sectionId.hashCode()
    result = 31 * result + items.hashCode()
    result = 31 * result + startIdx.hashCode()
    return result
  }
}
