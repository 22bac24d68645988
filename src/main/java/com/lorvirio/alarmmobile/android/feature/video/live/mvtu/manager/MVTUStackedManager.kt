/*
 * Stacked layout manager that uses every MVTULayoutManager default unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

object MVTUStackedManager : MVTULayoutManager
