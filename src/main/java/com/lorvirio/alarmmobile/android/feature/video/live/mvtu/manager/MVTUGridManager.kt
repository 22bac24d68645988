/*
 * Grid layout manager that inherits all of its behaviour from MVTUBaseGridManager.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

object MVTUGridManager : MVTUBaseGridManager()
