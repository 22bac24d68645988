/*
 * Splits a dotted numeric version string into major, minor and optional patch parts, and leaves
 * all three null when the string does not match the pattern.
 */
package com.lorvirio.alarmmobile.bluetooth.common.versioning

class SemanticVersion(version: String) {
    private val versionRegEx = "^\\d+\\.\\d+(\\.\\d+)?$".toRegex()

    val major: String?
    private val minor: String?
    private val patch: String?

    init {
        if (isValidVersion(version)) {
            val split = version.split(".")
            major = split.getOrNull(0)
            minor = split.getOrNull(1)
            // For "1.2", patch stays null because there is no third split element.
            patch = split.getOrNull(2)
        } else {
            major = null
            minor = null
            patch = null
        }
    }

    private fun isValidVersion(version: String) = version.matches(versionRegEx)

    companion object
}
