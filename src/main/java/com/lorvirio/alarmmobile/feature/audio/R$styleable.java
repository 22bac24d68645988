/*
 * Describes the custom attributes of two styleable sets, giving each an attribute-id array for
 * obtainStyledAttributes and an index field naming each entry's position in it.
 */
package com.lorvirio.alarmmobile.feature.audio;

public final class R$styleable {
    public static int[] AudioVolumeView = {2130969286, 2130969841, 2130969845, 2130969979};
    public static int AudioVolumeView_isMutable = 0;
    /**
     * Indexes must match array order: reading index AudioVolumeView_showPercent, which is 1, from
     * the TypedArray yields the attribute whose id is 2130969841.
     */
    public static int AudioVolumeView_showPercent = 1;
    public static int AudioVolumeView_showSpeaker = 2;
    public static int AudioVolumeView_text = 3;
    public static int[] vumeter_VuMeterView = {2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176};
    public static int vumeter_VuMeterView_vumeter_backgroundColor = 0;
    public static int vumeter_VuMeterView_vumeter_blockNumber = 1;
    public static int vumeter_VuMeterView_vumeter_blockSpacing = 2;
    public static int vumeter_VuMeterView_vumeter_speed = 3;
    public static int vumeter_VuMeterView_vumeter_startOff = 4;
    public static int vumeter_VuMeterView_vumeter_stopSize = 5;
}
