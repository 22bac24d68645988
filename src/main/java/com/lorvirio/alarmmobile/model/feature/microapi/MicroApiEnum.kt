/*
 * Maps each named service to a fixed integer code; NotSet is -1, and the codes skip several
 * values.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

enum class MicroApiEnum(val value: Int)
{
    /**
     * NotSet's code is the default for MicroApiRoutingItem.microApiEnum.
     */
    NotSet(-1),

    GlobalPresence(1),

    AmbientVoice(2),

    Noonlight(4),

    DocumentStorage(6),

    Discover(7),

    AiCoordinatorApi(8),

    CustomerMatter(9),

    RecordStatsApi(10),

    IntercomMicroApi(11),

    Nami(14),

    AlarmMonitoringWebApi(15),

    TopRecommendationApi(18),

    AlarmDoorbellMicroApi(21),

    AiSearch(24);

    companion object
}
