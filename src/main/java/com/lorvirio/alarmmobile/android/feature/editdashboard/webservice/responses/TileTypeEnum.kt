/*
 * Maps the server's numeric tile-type codes to named tile types and back.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

enum class TileTypeEnum(val value: Int) {
    DASHBOARD_TILE_TYPE_UNKNOWN (0),
    DASHBOARD_TILE_TYPE_IMAGE_SENSOR(1),
    DASHBOARD_TILE_TYPE_LOCK(2),
    DASHBOARD_TILE_TYPE_GARAGE_DOOR(3),
    DASHBOARD_TILE_TYPE_LIGHT_GROUP(4),
    DASHBOARD_TILE_TYPE_INDIVIDUAL_LIGHT(5),
    DASHBOARD_TILE_TYPE_THERMOSTAT(6),
    DASHBOARD_TILE_TYPE_SCENE(7),
    DASHBOARD_TILE_TYPE_ACCESS_CONTROL(8),
    DASHBOARD_TILE_TYPE_BAA_RULE(9),
    DASHBOARD_TILE_TYPE_BAA_RULE_GROUP(10);

    companion object Converter {
        /**
         * Built once from all entries and keyed by each entry's code.
         */
        private val map = entries.associateBy { it.value }
        /**
         * Returns null for a code with no entry, such as 11. It does not fall back to
         * DASHBOARD_TILE_TYPE_UNKNOWN.
         */
        fun fromInt(value: Int) = map[value]
    }
}
