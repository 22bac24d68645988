/*
 * Resolves location strings to enum constants, sending any unrecognized string to Other. It also
 * sorts location strings by the order in which the constants are declared.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

/**
 * Enumerates the different device locations as strings.
 */
enum class DeviceLocationEnum(private val description: String) {
    Bedroom("Bedroom"),
    Bathroom("Bathroom"),
    LivingRoom("LivingRoom"),
    ExteriorDoor("ExteriorDoor"),
    Kitchen("Kitchen"),
    Other("Other");


    companion object {
        /**
         * Compares by the ordinal of each resolved constant, so "Bedroom" (0) sorts before
         * "Kitchen" (4). Unknown strings count as Other and sort last, tied with "Other".
         */
        @JvmStatic
        val locationComparator = Comparator<String> { x, y ->
            compareValues(findByDescription(x).ordinal, findByDescription(y).ordinal)
        }

        private val deviceLocationMap = mapOf(
                Bedroom.description to Bedroom,
                Bathroom.description to Bathroom,
                LivingRoom.description to LivingRoom,
                ExteriorDoor.description to ExteriorDoor,
                Kitchen.description to Kitchen,
                Other.description to Other)

        @JvmStatic
        fun findByDescription(description: String): DeviceLocationEnum {
            return deviceLocationMap[description] ?: Other
        }
    }
}
