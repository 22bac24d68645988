/*
 * Singleton marker whose class lets the adapter delegate recognize the warning row.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

object RecordingRuleWarningItem
