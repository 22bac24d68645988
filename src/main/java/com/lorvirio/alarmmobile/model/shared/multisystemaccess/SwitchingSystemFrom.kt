/*
 * Plain enum of fourteen constants with no fields or methods; reordering or inserting constants
 * shifts their ordinal values, which matters to any code that stores or compares ordinals.
 */
package com.lorvirio.alarmmobile.model.shared.multisystemaccess

enum class SwitchingSystemFrom {
    SLIDING_MENU,
    BOTTOM_SHEET_MENU,
    ACTION_BAR_MENU,
    APP_ACTION,
    SYSTEM_SELECTION_DIALOG,
    ENTERPRISE_MENU,
    NATIVE_BRIDGE_SUMMARY,
    NATIVE_BRIDGE_THERMOSTATS,
    NATIVE_BRIDGE_VIDEO,
    NATIVE_BRIDGE_CARS,
    NATIVE_BRIDGE_PERSONAL_SAFETY,
    NATIVE_BRIDGE_GROUP_SUMMARY,
    SALESFORCE_LIVE_CHAT,
    VIMD_INTERCOM_INCOMING_CALL_ACTION_SHEET;
}
