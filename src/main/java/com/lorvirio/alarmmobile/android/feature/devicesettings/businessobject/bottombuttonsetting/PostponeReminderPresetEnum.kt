/*
 * Three postpone presets paired with integer codes; no lookup from a code is declared.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

enum class PostponeReminderPresetEnum(val value: Int) {

    NOT_SET(0),
    ONE_WEEK(1),
    TOMORROW(2);

    companion object

}
