/*
 * Subclass whose protected constructor passes null for both superclass arguments.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

class FeatureCardWaterValvePresentableStateAdapter protected constructor() :
    WaterMeterValvePresentableStateAdapter(null, null)
