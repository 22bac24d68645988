/*
 * Lists the migration flow's pages. Each entry carries a private Int: NOT_SET is -1 and the real
 * pages run from 0 to 8 in the order they are declared.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

enum class AppSettingMigrationPageEnum(private val value: Int) {
    NOT_SET(-1),
    MIGRATION_START_PAGE(0),
    MIGRATION_SELECT_DEVICE_PAGE(1),

    // push permission page
    PUSH_NOTIFICATION_PAGE(2),

    // geo device permission page
    GEO_DEVICE_PERMISSION_PAGE(3),

    // protecting privacy page
    PROTECTING_PRIVACY_PAGE(4),
    MICROPHONE_PERMISSION_PAGE(5),
    MIGRATION_REMOVE_DEVICE_PAGE(6),
    MIGRATION_NAME_DEVICE_PAGE(7),
    SUMMARY_PAGE(8),
    ;

    /**
     * The empty companion object lets extension functions be declared on the enum's companion.
     */
    companion object
}
