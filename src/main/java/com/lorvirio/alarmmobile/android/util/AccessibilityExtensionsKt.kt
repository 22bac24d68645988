/*
 * Keeps an auto-paging image sensor pager in step with touch exploration and adds small text and
 * settings helpers. The JvmName sets the class name that Java callers see.
 */
@file:JvmName("AccessibilityExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import android.content.ContentResolver
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.accessibility.AccessibilityManager
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay
import java.util.Locale

fun disableImageSensorAnimation(
    accessibilityManager: AccessibilityManager,
    customerViewPager: AutoPagingViewPagerOverlay
) {
    // Acts only while touch exploration is on: play/pause is disabled, and a playing pager is
    // toggled once through playPauseOnClick to pause it.
    if (accessibilityManager.isTouchExplorationEnabled) {
        customerViewPager.disablePlayPause()
        if (customerViewPager.playPauseStatus == AutoPagingViewPagerOverlay.Status.PLAYING) {
            customerViewPager.playPauseOnClick()
        }
    }
}

fun changeAnimationWhenAccessibilityIsToggled(
    accessibilityManager: AccessibilityManager,
    customViewPager: AutoPagingViewPagerOverlay
): AccessibilityManager.AccessibilityStateChangeListener {

    // When accessibility turns on, a playing pager is paused before play/pause is disabled. When
    // it turns off, a paused pager is resumed before play/pause is enabled again.
    val accessibilityStateChangeListener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
        if (enabled) {
            if (customViewPager.playPauseStatus == AutoPagingViewPagerOverlay.Status.PLAYING) {
                customViewPager.playPauseOnClick()
            }
            customViewPager.disablePlayPause()
        } else {
            if (customViewPager.playPauseStatus == AutoPagingViewPagerOverlay.Status.PAUSED) {
                customViewPager.playPauseOnClick()
            }
            customViewPager.enablePlayPause()
        }
    }
    // The listener is registered here and returned, so the caller can later remove it from the
    // manager.
    accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateChangeListener)
    return accessibilityStateChangeListener
}

/**
 * A space follows every appended text, including the last one, so the result ends with a trailing
 * space.
 */
fun SpannableStringBuilder.appendWithSpace(text: CharSequence) {
    append(text)
    append(" ")
}

fun ContentResolver.isSamsungAccessibilityServiceEnabled(): Boolean {
    // The setting can be null. The ?. chain then yields null, which is not equal to true, so the
    // result is false.
    val enabledServices: String? =
        Settings.Secure.getString(this, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    // Lowercasing with Locale.US first makes the substring check ignore case.
    return enabledServices?.lowercase(Locale.US)?.contains("samsung") == true
}
