/*
 * Assembles an SDM REST URL from optional path pieces, which are collected through the mutable
 * Builder and fixed into an immutable instance by build. Each piece adds its segment only when it
 * is non-empty, in the fixed order base, enterprises, devices, structures, suffix, then the
 * command marker.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

class SDMUrlBuilder private constructor(
    private val baseUrl: String,
    private val projectId: String,
    private val deviceId: String,
    private val structureId: String,
    private val requestSuffix: String,
    private val isCommand: Boolean,
) {
    /**
     * Computed once, on first access. Example: projectId "p1", deviceId "d1" and isCommand true
     * give the base followed by /enterprises/p1/devices/d1:executeCommand, while projectId "p1"
     * with structureIdSuffix gives the base followed by /enterprises/p1/structures.
     */
    val url: String by lazy {
        StringBuilder().append(baseUrl)
            .append(concatenateHelper(projectId, "/enterprises/$projectId"))
            .append(concatenateHelper(deviceId, "/devices/$deviceId"))
            .append(concatenateHelper(structureId, "/structures/$structureId"))
            .append(concatenateHelper(requestSuffix, requestSuffix))
            .append(if (isCommand) ":executeCommand" else "")
            .toString()
    }

    private fun concatenateHelper(s: String, expected: String): String {
        return if (s.isNotEmpty()) expected else ""
    }

    data class Builder(
        private var baseUrl: String = "",
        private var projectId: String = "",
        private var deviceId: String = "",
        private var structureId: String = "",
        private var requestSuffix: String = "",
        private var isCommand: Boolean = false
    ) {
        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
        fun projectId(projectId: String) = apply { this.projectId = projectId }
        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun structureId(structureId: String) = apply { this.structureId = structureId }
        /**
         * This is the only setter for requestSuffix, and it always sets it to the structures
         * listing path.
         */
        fun structureIdSuffix() = apply { this.requestSuffix = "/structures" }
        fun isCommand(isCommand: Boolean) = apply { this.isCommand = isCommand }

        fun build() = SDMUrlBuilder(
            baseUrl = baseUrl,
            projectId = projectId,
            deviceId = deviceId,
            structureId = structureId,
            requestSuffix = requestSuffix,
            isCommand = isCommand,
        )
    }

    companion object
}
