package com.lorvirio.alarmmobile.android.view.holder;

/**
 * Supplies the per-button values of a scenes edit device row. The four arrays are index-aligned:
 * entry i of each belongs to button i of the row.
 */
public abstract class ScenesEditDeviceAdapterHelper {

    /**
     * @return the device state each button stands for
     */
    public abstract int[] getButtonDeviceStates();

    /**
     * @return the background drawable of each button while it is selected
     */
    public abstract int[] getButtonBackgroundOnResourceIds();

    /**
     * @return the background drawable of each button while it is not selected
     */
    public abstract int[] getButtonBackgroundOffResourceIds();

    /**
     * @return the colour resource of each button
     */
    public abstract int[] getButtonColors();
}
