/*
 * Holds one activity-history category filter: a category id plus lists of event types, device ids
 * and user ids. It can be moved between JSON and Android parcels. JSON carries only the first
 * three fields, because userIds is transient and the adapter never reads or writes it. The parcel
 * carries all four fields.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFilterItem(
        @Json(name = "CategoryId") val categoryId: String = "",
        @Json(name = "EventTypes") val eventTypes: List<String> = emptyList(),
        @Json(name = "DeviceIds") val deviceIds: List<String> = emptyList(),
        @Transient val userIds: List<String> = emptyList()
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in the same order createFromParcel reads them back; changing only one side
   * would shift values into the wrong fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(categoryId)
    writeStringList(eventTypes)
    writeStringList(deviceIds)
    writeStringList(userIds)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CategoryFilterItem> = object : Parcelable.Creator<CategoryFilterItem> {
      override fun createFromParcel(source: Parcel): CategoryFilterItem = CategoryFilterItem(
              categoryId = source.readString()!!,
              eventTypes = source.createStringArrayList()!!,
              deviceIds = source.createStringArrayList()!!,
              userIds = source.createStringArrayList()!!
      )

      override fun newArray(size: Int): Array<CategoryFilterItem?> = arrayOfNulls(size)
    }
  }
}
