package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.feature.audio.R as AudioR
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR

// Pairs of chip title string resource and dashboard card enum value
fun chipItems() = listOf(
    Pair(AudioR.string.menu_audio, 24),
    Pair(R.string.dialog_access_control, 23),
    Pair(R.string.business_analytics, 46),
    Pair(R.string.menu_cars, 21),
    Pair(R.string.doorbell, 18),
    Pair(R.string.dialog_garage, 8),
    Pair(R.string.menu_gate, 35),
    Pair(R.string.daily_summary, 29),
    Pair(R.string.menu_images, 1),
    Pair(R.string.menu_irrigation, 19),
    Pair(R.string.menu_lights, 3),
    Pair(R.string.dialog_locks, 7),
    Pair(R.string.menu_noise_monitors, 42),
    Pair(R.string.remote_temp_sensors, 26),
    Pair(SafetyButtonR.string.safety_button_card_title, 47),
    Pair(R.string.action_set_title, 14),
    Pair(R.string.menu_security, 0),
    Pair(R.string.security_sensors, 17),
    Pair(R.string.menu_shades, 31),
    Pair(R.string.solar, 27),
    Pair(R.string.switches_title, 38),
    Pair(R.string.system_reminders_title, 28),
    Pair(R.string.sbtm_title, 41),
    Pair(R.string.dialog_thermostats, 4),
    Pair(R.string.menu_video, 2),
    Pair(R.string.menu_water, 32),
    Pair(R.string.weather_card_title, 5),
    Pair(R.string.menu_wellness, 12))
