/*
 * Holds one customer's permission and account settings as decoded from JSON by Moshi, with each
 * property bound to a capitalized wire key through @Json. Properties that have default values may
 * be missing from the payload, and the others must be present. The companion's emptyObject builds
 * a blank placeholder, apiAvailability turns the stored integer into a MicroApiAvailability on
 * every read, and toString prints all fields plus that derived value. Every property is a var, so
 * any holder of a shared instance can change it in place.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails the parse with JsonDataException when a key for a property
 * without a default is missing, or when a non-null property receives null; the data class equals,
 * hashCode and copy cover all constructor properties.
 */
@JsonClass(generateAdapter = true)
data class CustomerPermissionItem (
                                    @Json(name = "CustomerId")
                                    var customerId: Int = 0,
                                    @Json(name = "UnitDescription")
                                    var unitDescription: String,
                                    @Json(name = "UnitTimeZone")
                                    var zoneInfoTimeZone: String,
                                    @Json(name = "PermissionItems")
                                    var permissions: List<PermissionItem>,
                                    @Json(name = "CustomerToken")
                                    var customerToken: String? = null,
                                    @Json(name = "DistanceUnit")
                                    var distanceUnit: Int = 0,
                                    @Json(name = "PermissionsLoaded")
                                    var permissionsLoaded: Boolean = false,
                                    @Json(name = "IsCommercial")
                                    var isCommercial: Boolean,
                                    @Json(name = "IsAccountSuspended")
                                    var isAccountSuspended: Boolean,
                                    @Json(name = "CustomData")
                                    var customData: List<CustomData>,
                                    @Json(name = "ApiAvailabilityEndpoint")
                                    var apiAvailabilityRaw: Int,
                                    @Json(name = "SelectedCustomerApiAvailableEndpoints")
                                    var availableEndpoints: MicroApiAvailableEndpointObject = MicroApiAvailableEndpointObject(),
                                    @Json(name = "AllowAnalyticsTracking")
                                    var allowAnalyticsTracking: Boolean,
                                    @Json(name = "PendoVisitorId")
                                    var pendoVisitorId: String,
                                    @Json(name = "PendoAccountId")
                                    var pendoAccountId: String,
                                    @Json(name = "PendoCustomerId")
                                    var pendoCustomerId: String,
                                    @Json(name = "UnitAddressState")
                                    var unitAddressState: String,
                                    @Json(name = "UnitAddressCountry")
                                    var unitAddressCountry: String
                                  )
{
  companion object {
    /**
     * Being a getter, each read builds a new instance, so changing one placeholder never alters
     * the next; arguments follow constructor order, customerToken gets "" rather than null, and
     * availableEndpoints gets MicroApiAvailableEndpointObject.emptyObject instead of the
     * constructor default.
     */
    val emptyObject: CustomerPermissionItem
      get() =
        CustomerPermissionItem(0,
                               "",
                               "",
                               emptyList(),
                               "",
                               0,
                               false,
                               false,
                               false,
                               emptyList(),
                               0,
                               MicroApiAvailableEndpointObject.emptyObject,
                               false,
                               "",
                               "",
                               "",
                               "",
                               "")
  }

  // Not stored and not a constructor property, so it takes no part in equals or hashCode; it is
  // recomputed from apiAvailabilityRaw on each read, so a later change to the raw value shows up
  // on the next access.
  val apiAvailability: MicroApiAvailability
    get() {
      val availability: MicroApiAvailability =
        MicroApiAvailability.fromInt(apiAvailabilityRaw)
      return availability
    }

  // On the JVM the property's getter is named getPermissionsLoaded, so this function does not
  // clash with it and returns the same flag.
  fun permissionsLoaded(): Boolean {
    return permissionsLoaded
  }

  // Replaces the data class string: isAccountSuspended is moved to the end and apiAvailability is
  // appended, so every call also runs MicroApiAvailability.fromInt.
  override fun toString(): String {
    return "CustomerPermissionItem(customerId=$customerId, unitDescription='$unitDescription', " +
      "zoneInfoTimeZone='$zoneInfoTimeZone', permissions=$permissions, customerToken=$customerToken, " +
      "distanceUnit=$distanceUnit, permissionsLoaded=$permissionsLoaded, isCommercial=$isCommercial, " +
      "customData=$customData, apiAvailabilityRaw=$apiAvailabilityRaw, availableEndpoints=$availableEndpoints, " +
      "allowAnalyticsTracking=$allowAnalyticsTracking, pendoVisitorId='$pendoVisitorId', " +
      "pendoAccountId='$pendoAccountId', pendoCustomerId='$pendoCustomerId', " +
      "unitAddressState='$unitAddressState', unitAddressCountry='$unitAddressCountry', " +
      "apiAvailability=$apiAvailability, isAccountSuspended=$isAccountSuspended)"
  }
}
