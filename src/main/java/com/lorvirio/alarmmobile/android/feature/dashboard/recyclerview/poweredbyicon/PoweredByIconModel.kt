/*
 * Footer model; a null listener makes the holder skip all callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon

data class PoweredByIconModel(var poweredByIconListener: PoweredByIconListener?)
