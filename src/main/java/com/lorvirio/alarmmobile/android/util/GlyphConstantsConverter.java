/*
 * Maps glyph name strings to GlyphConstants icon ids, returning SCENE_DEFAULT_ICON for null, empty
 * or unrecognised names.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;

public class GlyphConstantsConverter
{
    /**
     * Matching is exact and case-sensitive, so an upper-case name or one with trailing spaces gets
     * the default icon, and each new glyph needs its own case here.
     */
    public static int GlyphConstantFromName(String glyphName)
    {
        if(glyphName == null || glyphName.isEmpty())
        {
            return GlyphConstants.SCENE_DEFAULT_ICON;
        }

        switch(glyphName)
        {
            // Open and closed names map to separate constants; garage and gate use OPENED spelling
            // while padlock and commercial use OPEN.
            case "adc-scenes-garage-open":
                return GlyphConstants.SCENE_GARAGE_OPENED;
            case "adc-scenes-garage-closed":
                return GlyphConstants.SCENE_GARAGE_CLOSED;
            case "adc-scenes-light-off":
                return GlyphConstants.SCENE_LIGHT_OFF;
            case "adc-scenes-savings":
                return GlyphConstants.SCENE_SAVINGS;
            case "adc-scenes-commercial-open":
                return GlyphConstants.SCENE_COMMERCIAL_OPEN;
            case "adc-scenes-commercial-occupied":
                return GlyphConstants.SCENE_COMMERCIAL_OCCUPIED;
            case "adc-scenes-gate-open":
                return GlyphConstants.SCENE_GATE_OPENED;
            case "adc-scenes-gate-closed":
                return GlyphConstants.SCENE_GATE_CLOSED;
            // This scenes name maps to a MENU_ constant rather than a SCENE_ one.
            case "adc-scenes-configure-remotes":
                return GlyphConstants.MENU_SCENES_BUTTON;
            case "adc-scenes-padlock-closed":
                return GlyphConstants.SCENE_PADLOCK_CLOSED;
            case "adc-scenes-padlock-open":
                return GlyphConstants.SCENE_PADLOCK_OPEN;
            case "adc-scenes-light-on":
                return GlyphConstants.SCENE_LIGHT_ON;
            case "adc-scenes-commercial-closed":
                return GlyphConstants.SCENE_COMMERCIAL_CLOSED;
            // The bare sound name maps to the high level; the low, mute and off names follow as
            // separate cases.
            case "adc-sound":
                return GlyphConstants.SOUND_HIGH;
            case "adc-sound-low":
                return GlyphConstants.SOUND_LOW;
            case "adc-sound-mute":
                return GlyphConstants.SOUND_MUTE;
            case "adc-sound-off":
                return GlyphConstants.SOUND_OFF;
            case "adc-scenes-security":
                return GlyphConstants.SCENE_SECURITY;
            // Sleep, home and away each have a scenes name and a mode name mapping to distinct
            // SCENE_ and MODE_ constants, so the middle segment decides which one is returned.
            case "adc-scenes-sleep":
                return GlyphConstants.SCENE_SLEEP;
            case "adc-mode-sleep":
                return GlyphConstants.MODE_SLEEP;
            case "adc-scenes-home":
                return GlyphConstants.SCENE_HOME;
            case "adc-mode-home":
                return GlyphConstants.MODE_HOME;
            case "adc-scenes-away":
                return GlyphConstants.SCENE_AWAY;
            case "adc-mode-away":
                return GlyphConstants.MODE_AWAY;
            case "adc-scenes-pets":
                return GlyphConstants.SCENE_PETS;
            case "adc-scenes-wake-up":
                return GlyphConstants.SCENE_WAKE_UP;
            case "adc-scenes-thermostat":
                return GlyphConstants.SCENE_THERMOSTAT;
            // This name has no scenes segment yet still maps to a SCENE_ constant.
            case "adc-feature-speaker":
                return GlyphConstants.SCENE_FEATURE_SPEAKER;
            case "adc-scenes-generic-1":
                return GlyphConstants.SCENE_GENERIC_1;
            case "adc-scenes-generic-2":
                return GlyphConstants.SCENE_GENERIC_2;
            case "adc-scenes-generic-3":
                return GlyphConstants.SCENE_GENERIC_3;
            case "adc-scenes-movie":
                return GlyphConstants.SCENE_MOVIE;
            // The travel name maps to SCENE_VACATION, one of the places where glyph and constant
            // names differ.
            case "adc-scenes-travel":
                return GlyphConstants.SCENE_VACATION;
            case "adc-scenes-dinner":
                return GlyphConstants.SCENE_DINNER;
            case "adc-scenes-romantic":
                return GlyphConstants.SCENE_ROMANTIC;
            case "adc-scenes-game":
                return GlyphConstants.SCENE_GAME;
            case "adc-scenes-party":
                return GlyphConstants.SCENE_PARTY;
            case "adc-scenes-study":
                return GlyphConstants.SCENE_STUDY;
            case "adc-scenes-car":
                return GlyphConstants.SCENE_CAR;
            case "adc-scenes-shade-open":
                return GlyphConstants.SCENE_SHADE_OPEN;
            case "adc-scenes-shade-closed":
                return GlyphConstants.SCENE_SHADE_CLOSED;
            case "adc-scenes-daylight":
                return GlyphConstants.SCENE_DAYLIGHT;
            // Maps to a constant outside the SCENE_ group.
            case "adc-circle-play":
                return GlyphConstants.CIRCLE_PLAY;
            // An unknown name gets the same icon as null or empty input, with no error or log.
            default:
                return GlyphConstants.SCENE_DEFAULT_ICON;
        }
    }
}
