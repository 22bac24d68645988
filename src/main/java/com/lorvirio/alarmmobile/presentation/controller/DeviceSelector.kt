package com.lorvirio.alarmmobile.presentation.controller

/**
 * Main activity interface controller related to device operations
 */
interface DeviceSelector {

    /**
     * Get index of child Fragment container child that is selected as active
     * 
     * @param clazz container fragment class
     */
    fun <T> getSelectedIndex(clazz:Class<T>): Int

    /**
     * Set the selectedIndex for specific child fragment container of type
     * 
     * @param clazz container fragment class
     * @param state selected child index
     */
    fun <T> setSelectedIndex(clazz:Class<T>, state:Int)

}
